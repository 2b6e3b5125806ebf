/*
 * Saves step totals and heart rates through one shared path. It finds the record by band address
 * and time key, reuses it or creates a new one, sets its fields, saves it, and posts an
 * EventMessage. Both step savers go through saveSteps. They differ only in the hourly flag and in
 * the clause that matches the record.
 */
package app.core.main.manager

import app.common.sport.util.DateUtil
import app.event.EventMessage
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.service.BleService
import com.vicpin.krealmextensions.queryFirst
import com.vicpin.krealmextensions.save
import io.realm.RealmQuery
import org.greenrobot.eventbus.EventBus
import java.util.Date

/**
 * Stores band data of the current band and tells the pages. A repeated sync updates the stored record
 * (one day total per day, one record per hour or heart-rate time) instead of adding another.
 */
object SportDataStore {
    /**
     * Without a service or device info, records are stored and matched under "", so readings taken
     * then all share one address.
     */
    private fun address(): String = BleService.instance?.deviceInfo?.bleAddress ?: ""

    @JvmStatic
    fun saveDaySteps(date: Date, steps: Int, km: Float, kcal: Float) {
        val address = address()
        val start = DateUtil.getStartOfDay(date)
        // between includes both ends, so the end is one millisecond before the next midnight. For
        // example, 14:30 matches 00:00:00.000 through 23:59:59.999.
        val end = Date(DateUtil.nextDay(start).time - 1)
        saveSteps(address, date, steps, km, kcal, false) { between("date", start, end) }
    }

    @JvmStatic
    fun saveHourSteps(date: Date, steps: Int, km: Float, kcal: Float) {
        saveSteps(address(), date, steps, km, kcal, true) { equalTo("date", date) }
    }

    private fun saveSteps(address: String, date: Date, steps: Int, km: Float, kcal: Float, hourly: Boolean,
                          sameRecord: RealmQuery<StepBean>.() -> Unit) {
        // The hourly condition stops a day total from matching an hour record that falls inside
        // its day, such as one at midnight.
        val bean = StepBean().queryFirst { equalTo("deviceAddress", address).equalTo("hourly", hourly); sameRecord() } ?: StepBean()
        bean.deviceAddress = address
        // The date of a day record moves to the latest sync time. That time is still in the same
        // day, so later syncs keep matching it.
        bean.date = date
        bean.step = steps
        bean.distance = km
        bean.calorie = kcal
        bean.hourly = hourly
        bean.save()
        EventBus.getDefault().post(EventMessage("UPDATE_TYPE_STEP", date))
    }

    @JvmStatic
    fun saveHeartRate(bpm: Int, date: Date) {
        val address = address()
        val bean = HeartRateBean().queryFirst { equalTo("deviceAddress", address).equalTo("date", date) } ?: HeartRateBean(address, bpm, date)
        bean.heartrate = bpm
        bean.save()
        EventBus.getDefault().post(EventMessage("UPDATE_TYPE_HR", date))
    }
}
