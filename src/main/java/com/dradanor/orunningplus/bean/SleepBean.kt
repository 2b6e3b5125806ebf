package com.dradanor.orunningplus.bean

import io.realm.RealmObject

/**
 * Sleep of a band: a segment (sleepMode 0-3, subTime minutes, starting at [hour] of [date] "yyyy-MM-dd HH:mm:ss")
 * or a day's totals ([light], [deep] minutes). [dayKey], [weekKey] and [monthKey] name the sleep day, its
 * year-week and month as DateUtil gives them; the sleep filters select by them.
 */
open class SleepBean(
    var deviceAddress: String = "",
    var date: String? = null,
    var hour: Int = 0,
    var sleepMode: Int = 0,
    var subTime: Float = 0f,
    var light: Int = 0,
    var deep: Int = 0,
    var dayKey: String? = null,
    var weekKey: String? = null,
    var monthKey: String? = null
) : RealmObject()
