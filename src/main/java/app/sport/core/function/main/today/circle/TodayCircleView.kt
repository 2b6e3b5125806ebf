package app.sport.core.function.main.today.circle

import com.dradanor.orunningplus.bean.BOBean
import com.dradanor.orunningplus.bean.BPBean
import com.dradanor.orunningplus.bean.ECGBean
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.bean.TempBean
import core.common.base.ui.page.main.today.MultiItemData

/**
 * A today page fed by TodayCirclePresenter: the circle page takes the single values, the card
 * list page the rows of showSportHistory. Every member has an empty default, so each page
 * overrides only what it shows. The int/float pairs are the day's max and min; items of
 * setItemVisible are 1 heart rate, 2 sleep, 5 temperature, 8 blood pressure, 9 blood oxygen.
 */
interface TodayCircleView {
    fun showStep(stepBean: StepBean?) {}
    fun showHeartRate(bean: HeartRateBean?, max: Int, min: Int) {}
    fun showSleep(minutes: Int?) {}
    fun showSport(bean: SportBean?) {}
    fun showTemp(data: TempBean, max: Float, min: Float) {}
    fun showBloodPressure(data: BPBean, maxSbp: Int, minDbp: Int) {}
    fun showBloodOxygen(data: BOBean, max: Int, min: Int) {}
    fun showEcg(data: ECGBean) {}
    fun setItemVisible(item: Int, visible: Boolean) {}
    fun showSportHistory(sportHistory: List<MultiItemData>) {}
}
