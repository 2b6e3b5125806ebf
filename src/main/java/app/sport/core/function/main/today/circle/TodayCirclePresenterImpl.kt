package app.sport.core.function.main.today.circle

import app.common.sport.data.SleepDataObtainUtil
import app.common.sport.util.DateUtil
import com.dradanor.orunningplus.bean.BOBean
import com.dradanor.orunningplus.bean.BPBean
import com.dradanor.orunningplus.bean.ECGBean
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SleepBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.bean.TempBean
import com.vicpin.krealmextensions.querySorted
import core.common.base.ui.page.main.today.MultiItemData
import io.realm.RealmModel
import io.realm.Sort
import java.util.Date

/**
 * Reads the store for a day and calls the view. Items without data are hidden with
 * setItemVisible, except steps (a zero record) and sport (null), which show their zeros. The
 * card list rows carry what TodayAdapter casts to: a StepBean for 0/6/7, [latest, max, min]
 * (empty without data) for 1/5/8/9, a sleep map or null for 2, a SportBean for 3 and an
 * ECGBean for 10 (null without one, so the card still opens the measurement) and 11; sport,
 * temperature, blood pressure, blood oxygen and HRV rows appear only with data.
 */
class TodayCirclePresenterImpl : TodayCirclePresenter {
    companion object {
        /** The day last loaded; the card list page opens on it. */
        @JvmStatic
        @Volatile
        var day: Date = Date()
    }

    private var view: TodayCircleView? = null

    override fun attachView(view: TodayCircleView) {
        this.view = view
    }

    override fun detach() {
        view = null
    }

    override fun refresh(date: Date) {
        day = date
        loadSteps(date)
        loadHeartRate(date)
        loadSleep(date)
        loadSport(date)
        loadTemp(date)
        loadBloodPressure(date)
        loadBloodOxygen(date)
        latest(ECGBean(), date)?.let { view?.showEcg(it) }
        view?.showSportHistory(rows(date))
    }

    override fun loadSteps(date: Date) {
        view?.showStep(steps(date))
    }

    override fun loadHeartRate(date: Date) {
        val r = heartRates(date)
        if (r.isEmpty()) view?.setItemVisible(1, false) else view?.showHeartRate(r[0] as HeartRateBean, r[1] as Int, r[2] as Int)
    }

    override fun loadTemp(date: Date) {
        val r = temps(date)
        if (r.isEmpty()) view?.setItemVisible(5, false) else view?.showTemp(r[0] as TempBean, r[1] as Float, r[2] as Float)
    }

    override fun loadBloodPressure(date: Date) {
        val r = pressures(date)
        view?.setItemVisible(8, r.isNotEmpty())
        if (r.isNotEmpty()) view?.showBloodPressure(r[0] as BPBean, r[1] as Int, r[2] as Int)
    }

    override fun loadBloodOxygen(date: Date) {
        val r = oxygens(date)
        view?.setItemVisible(9, r.isNotEmpty())
        if (r.isNotEmpty()) view?.showBloodOxygen(r[0] as BOBean, r[1] as Int, r[2] as Int)
    }

    private fun loadSleep(date: Date) {
        val total = SleepDataObtainUtil.getSleepBean(DateUtil.getCalendar(date))
        if (total == null) view?.setItemVisible(2, false) else view?.showSleep(total.light + total.deep)
    }

    private fun loadSport(date: Date) {
        view?.showSport(latest(SportBean(), date))
    }

    /** The rows of the card list, in page order. */
    private fun rows(date: Date): List<MultiItemData> {
        val step = steps(date)
        val rows = mutableListOf(MultiItemData(0, step), MultiItemData(6, step), MultiItemData(7, step),
            MultiItemData(1, heartRates(date)))
        val c = DateUtil.getCalendar(date)
        val total = SleepDataObtainUtil.getSleepBean(c)
        rows += MultiItemData(2, total?.let { hashMapOf<String, Any>("totalSleep" to it, "sleepList" to SleepDataObtainUtil.getSleepData(c)) })
        latest(SportBean(), date)?.let { rows += MultiItemData(3, it) }
        listOf(5 to temps(date), 8 to pressures(date), 9 to oxygens(date)).forEach { (type, r) -> if (r.isNotEmpty()) rows += MultiItemData(type, r) }
        val ecg = latest(ECGBean(), date)
        rows += MultiItemData(10, ecg)
        ecg?.let { rows += MultiItemData(11, it) }
        return rows
    }

    /** The day total; without one the hourly records summed; without any, zeros. */
    private fun steps(date: Date): StepBean {
        val all = ofDay(StepBean(), date)
        return all.firstOrNull { !it.hourly } ?: StepBean(date = date).apply {
            all.forEach { step += it.step; distance += it.distance; calorie += it.calorie }
        }
    }

    private fun heartRates(date: Date) = latestMaxMin(ofDay(HeartRateBean(), date), { it.heartrate })

    private fun temps(date: Date) = latestMaxMin(ofDay(TempBean(), date), { it.temp })

    private fun pressures(date: Date) = latestMaxMin(ofDay(BPBean(), date), { it.sbp }, { it.dbp })

    private fun oxygens(date: Date) = latestMaxMin(ofDay(BOBean(), date), { it.bloodOxygen })

    /** [latest, max of high, min of low], or empty without records. */
    private fun <T : Any, R : Comparable<R>> latestMaxMin(l: List<T>, high: (T) -> R, low: (T) -> R = high): List<Any> =
        if (l.isEmpty()) emptyList() else listOf(l[0], l.maxOf(high), l.minOf(low))

    private fun <T : RealmModel> latest(model: T, date: Date): T? = ofDay(model, date).firstOrNull()

    /** Records whose "date" falls on the day of [date], latest first. */
    private fun <T : RealmModel> ofDay(model: T, date: Date): List<T> {
        val start = DateUtil.getStartOfDay(date)
        val end = Date(DateUtil.nextDay(start).time - 1)
        return model.querySorted("date", Sort.DESCENDING) { between("date", start, end) }
    }

}
