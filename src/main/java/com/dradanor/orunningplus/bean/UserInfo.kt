package com.dradanor.orunningplus.bean

import io.realm.RealmObject
import java.util.Date

/** The user's profile and daily goals (distance in km, calories in kcal, sleep in minutes); gender 1 is the first label. */
open class UserInfo(
    var name: String? = "",
    var gender: Int? = null,
    var birthday: Date? = null,
    var height: Float = 170f,
    var weight: Float = 60f,
    var stepGoal: Int = 8000,
    var distanceGoal: Float = 6f,
    var caloriesGoal: Float = 300f,
    var sleepGoal: Int = 480
) : RealmObject()
