package app.common.sport.data

import com.dradanor.orunningplus.bean.SleepBean
import io.realm.RealmQuery

/** The sleep records of one band in the month of SleepDataObtainUtil.monthKey. */
class SleepMonthFilter(private val address: String?) : (RealmQuery<SleepBean>) -> Unit {
    override fun invoke(query: RealmQuery<SleepBean>) {
        query.equalTo("deviceAddress", address).equalTo("monthKey", SleepDataObtainUtil.monthKey)
    }
}
