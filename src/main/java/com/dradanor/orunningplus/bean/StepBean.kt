package com.dradanor.orunningplus.bean

import io.realm.RealmObject
import java.util.Date

/** Steps of a band: the day total (hourly = false, one per day) or one hour's steps (hourly = true). */
open class StepBean(
    var deviceAddress: String = "",
    var date: Date = Date(),
    var step: Int = 0,
    var distance: Float = 0f,
    var calorie: Float = 0f,
    var hourly: Boolean = false
) : RealmObject() {
    override fun toString() = "StepBean($deviceAddress, $date, $step, $distance km, $calorie kcal, hourly=$hourly)"
}
