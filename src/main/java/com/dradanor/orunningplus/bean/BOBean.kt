package com.dradanor.orunningplus.bean

import io.realm.RealmObject
import java.util.Date

/** A blood oxygen reading in percent. */
open class BOBean(var bloodOxygen: Int = 0, var date: Date = Date()) : RealmObject()
