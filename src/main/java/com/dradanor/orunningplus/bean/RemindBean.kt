package com.dradanor.orunningplus.bean

import io.realm.RealmObject

/**
 * A reminder setting of the band, told apart by [type] (TYPE_*). Times are hour/minute pairs; [repeat] holds
 * 7 '0'/'1' day flags; [interval] is in minutes.
 */
open class RemindBean(
    var id: Long = 0,
    var type: Int = TYPE_ALARM,
    var open: Boolean = false,
    var interval: Int? = null,
    var startHour: Int? = null,
    var startMinute: Int? = null,
    var endHour: Int? = null,
    var endMinute: Int? = null,
    var repeat: String? = null
) : RealmObject() {
    companion object {
        const val TYPE_ALARM = 0
        const val TYPE_SEDENTARY = 1
        const val TYPE_DISTURB = 2
        const val TYPE_HEART_RATE = 3
    }
}
