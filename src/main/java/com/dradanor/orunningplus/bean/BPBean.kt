package com.dradanor.orunningplus.bean

import io.realm.RealmObject
import java.util.Date

/** A blood pressure reading in mmHg. */
open class BPBean(var deviceAddress: String = "", var sbp: Int = 0, var dbp: Int = 0, var date: Date = Date()) : RealmObject()
