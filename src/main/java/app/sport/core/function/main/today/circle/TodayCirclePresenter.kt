package app.sport.core.function.main.today.circle

import java.util.Date

/** Loads the stored data of one day into a TodayCircleView. */
interface TodayCirclePresenter {
    fun attachView(view: TodayCircleView)
    fun detach()
    /** Every item of the day, then the card list rows. */
    fun refresh(date: Date)
    fun loadSteps(date: Date)
    fun loadHeartRate(date: Date)
    fun loadTemp(date: Date)
    fun loadBloodPressure(date: Date)
    fun loadBloodOxygen(date: Date)
}
