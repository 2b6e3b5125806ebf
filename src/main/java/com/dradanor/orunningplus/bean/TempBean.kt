package com.dradanor.orunningplus.bean

import io.realm.RealmObject
import java.util.Date

/** A body temperature reading in °C. */
open class TempBean(var temp: Float = 0f, var date: Date = Date()) : RealmObject()
