package com.dradanor.orunningplus.bean

/** One settings row: a click row with [action] or [tag], or a switch row with [checked] and [onSwitch]. */
class SettingItem(
    val icon: Int,
    val title: String,
    val isSwitch: Boolean,
    var checked: Boolean = false,
    val action: Function0<Unit>? = null,
    val tag: String? = null,
    val onSwitch: Function1<Boolean, Unit>? = null
) {
    constructor(icon: Int, title: String, isSwitch: Boolean, action: Function0<Unit>?) : this(icon, title, isSwitch, false, action)
    constructor(icon: Int, title: String, isSwitch: Boolean, tag: String?) : this(icon, title, isSwitch, false, null, tag)
    constructor(icon: Int, title: String, isSwitch: Boolean, checked: Boolean, onSwitch: Function1<Boolean, Unit>?) :
        this(icon, title, isSwitch, checked, null, null, onSwitch)
}
