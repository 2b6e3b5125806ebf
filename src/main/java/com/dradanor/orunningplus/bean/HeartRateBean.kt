/*
 * Realm record of one heart-rate reading, tied to the band's deviceAddress and to its date.
 */
package com.dradanor.orunningplus.bean

import io.realm.RealmObject
import java.util.Date

open class HeartRateBean(var deviceAddress: String = "", var heartrate: Int = 0, var date: Date = Date()) : RealmObject() {
    override fun toString() = "HeartRateBean($deviceAddress, $heartrate, $date)"
}
