package com.dradanor.orunningplus.bean

import io.realm.RealmObject
import java.util.Date

/** One sport session. `type` and `model` both hold the sport type id (1 walk, 2 run, ... 16 tennis). */
open class SportBean(
    var id: Long = 0,
    var type: Int = 1,
    var model: Int = 1,
    var date: Date? = null,
    var sportTime: Long = 0,
    var distance: Float = 0f,
    var calories: Float = 0f,
    var avgHeart: Int = 0
) : RealmObject()
