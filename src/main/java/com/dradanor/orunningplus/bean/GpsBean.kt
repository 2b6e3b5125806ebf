package com.dradanor.orunningplus.bean

import io.realm.RealmObject
import java.util.Date

/** One track point of the sport whose SportBean.id is sportId. */
open class GpsBean(var sportId: Long = 0, var lat: Double? = null, var lon: Double? = null, var date: Date? = null) : RealmObject()
