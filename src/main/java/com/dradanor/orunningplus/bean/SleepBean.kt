package com.dradanor.orunningplus.bean

import app.common.sport.util.DateUtil
import io.realm.RealmObject
import java.util.Date

/**
 * Sleep of a band: a segment (sleepMode 0-3, subTime minutes, starting at [hour] of [date] "yyyy-MM-dd HH:mm:ss")
 * or a day's totals ([light], [deep] minutes). [dayKey], [weekKey] and [monthKey] name the sleep day, its
 * year-week and month as DateUtil gives them (see [setKeys]); the sleep filters select by them.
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
) : RealmObject() {
    /** Files the record under the sleep day [day]. */
    fun setKeys(day: Date) = apply {
        dayKey = DateUtil.dateToDay(day)
        weekKey = DateUtil.dateToYearWeek(day)
        monthKey = DateUtil.dateToMonth(day)
    }
}
