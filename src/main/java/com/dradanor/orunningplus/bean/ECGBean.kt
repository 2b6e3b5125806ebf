package com.dradanor.orunningplus.bean

import io.realm.RealmObject
import java.util.Date

/** One ECG measurement of a band; ecgDataArr/ppgDataArr hold "|"-separated samples. */
open class ECGBean(
    var address: String? = null,
    var date: Date = Date(),
    var subDate: String? = null,
    var ecgDataArr: String? = null,
    var ppgDataArr: String? = null,
    var hr: Int = 0,
    var sbp: Int = 0,
    var dbp: Int = 0,
    var healthHrvIndex: Int = 0,
    var healthFatigueIndex: Int = 0,
    var healthLoadIndex: Int = 0,
    var healthBodyIndex: Int = 0,
    var healtHeartIndex: Int = 0
) : RealmObject()
