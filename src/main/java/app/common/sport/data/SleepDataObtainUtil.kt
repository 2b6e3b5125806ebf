package app.common.sport.data

import app.common.sport.util.DateUtil
import com.dradanor.orunningplus.bean.SleepBean
import com.dradanor.orunningplus.service.BleService
import com.vicpin.krealmextensions.querySorted
import io.realm.Sort
import java.util.Calendar

/**
 * Reads the connected band's sleep of one sleep day (SleepBean.dayKey). A record with a subTime is a
 * segment of the night; one without (subTime 0) holds the day's light and deep totals. The keys are
 * set by the detail pages before SleepWeekFilter / SleepMonthFilter run.
 */
object SleepDataObtainUtil {
    var rangeStart = ""
    var monthKey = ""
    var dayKey = ""
    var weekKey = ""

    private fun ofDay(cal: Calendar): List<SleepBean> {
        val address = BleService.instance.deviceInfo.bleAddress
        return SleepBean().querySorted("date", Sort.ASCENDING) {
            equalTo("deviceAddress", address).equalTo("dayKey", DateUtil.dateToDay(cal.time))
        }
    }

    /** The segments of the night that ends on cal's day, in time order. */
    fun getSleepData(cal: Calendar): List<SleepBean> = ofDay(cal).filter { it.subTime > 0f }

    /** The totals of cal's sleep day, or null without one. */
    fun getSleepBean(cal: Calendar): SleepBean? = ofDay(cal).lastOrNull { it.subTime == 0f }
}
