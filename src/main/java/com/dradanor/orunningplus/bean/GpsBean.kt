package com.dradanor.orunningplus.bean

import io.realm.RealmObject

/** One track point of the sport whose SportBean.id is sportId. */
open class GpsBean(var sportId: Long = 0, var lat: Double? = null, var lon: Double? = null) : RealmObject()
