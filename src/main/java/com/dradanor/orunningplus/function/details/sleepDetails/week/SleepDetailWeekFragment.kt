/*
 * Shows one week of sleep for the connected device as a seven-point chart, plus an average
 * duration and a goal percentage. loadSleepData fills chartDataList with one entry per day,
 * starting from the week's first day, and leaves sleepMinutesTotal as the mean minutes over the
 * days with records. updateSleepViews formats both with localized hour and minute units and hands
 * the list to the chart view. initView runs that pair for selectedDate and repeats it on each
 * change from the week selector. All four SleepDataObtainUtil keys are set from the chosen date
 * before any query.
 */
package com.dradanor.orunningplus.function.details.sleepDetails.week

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import app.common.base.format.DateFormatter
import app.common.sport.data.SleepDataObtainUtil
import app.common.sport.data.SleepWeekFilter
import app.util.AppLogger
import app.common.sport.util.DateUtil
import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.SleepBean
import com.dradanor.orunningplus.service.BleService
import com.dradanor.orunningplus.view.DateView.DateSelectView
import com.dradanor.orunningplus.view.LinChart.SleepData
import com.dradanor.orunningplus.view.LinChart.SleepLineChartData
import com.vicpin.krealmextensions.query
import kotlinx.android.synthetic.main.fragment_sleep_deatail_week.*
import java.util.ArrayList
import java.util.Date

class SleepDetailWeekFragment : BaseFragment() {

    /**
     * Any date inside the week to show; the selector callback replaces it before each reload.
     */
    var selectedDate: Date = Date()
    /**
     * During loading this holds a running sum, and afterwards the average over days with data;
     * zero selects the placeholder text in updateSleepViews.
     */
    private var sleepMinutesTotal = 0
    /**
     * Holds exactly seven entries after each load, one per weekday in order, because it is cleared
     * first.
     */
    private val chartDataList: MutableList<SleepLineChartData> = mutableListOf()


    fun loadSleepData(date: Date) {
        // Cursor that starts at the week's first day and moves one day per pass, so the seven
        // passes cover that week.
        var sleepWeek = DateUtil.getFirstDayOfWeek(date)
        chartDataList.clear()
        val bleAddress = BleService.instance.deviceInfo.bleAddress
        SleepDataObtainUtil.rangeStart = DateUtil.dateToWeek(date)
        SleepDataObtainUtil.monthKey = DateUtil.dateToMonth(date)
        SleepDataObtainUtil.dayKey = DateUtil.dateToDay(date)
        SleepDataObtainUtil.weekKey = DateUtil.dateToYearWeek(date)
        // stored sleep records of the connected device
        var totalSleepByWeek = SleepBean().query(SleepWeekFilter(bleAddress))
        AppLogger.logger.log("getSleepData  totalSleepByWeek  ${totalSleepByWeek.size}   DateUtil.getYearToWeek(date)  ${DateUtil.dateToYearWeek(date)}")
        val isSleepDataEmpty = totalSleepByWeek.isEmpty()
        // With no records for the device this week, the chart is filled with seven blank entries
        // and the average is zero.
        if (isSleepDataEmpty) {
            for (day in 1..7) {
                chartDataList.add(SleepLineChartData(null, 0f, null))
            }
            sleepMinutesTotal = 0
        } else {
            // Counts the days that contributed minutes, used as the divisor for the average.
            var i = 0
            sleepMinutesTotal = 0
            AppLogger.logger.log("getSleepData  weekStart  ${DateUtil.getCalendar(sleepWeek)} ")
            for (day in 1..7) {
                val sleepBeanList = SleepDataObtainUtil.getSleepData(DateUtil.getCalendar(sleepWeek))
                val allSleepBean = SleepDataObtainUtil.getSleepBean(DateUtil.getCalendar(sleepWeek))
                val sleepData = mutableListOf<SleepData>()
                var sleepBean: SleepBean? = null
                // A day contributes only when both the record list and the day summary exist;
                // otherwise it is a blank point.
                if (sleepBeanList.isNotEmpty() && allSleepBean != null) {
                    val sleepBeanList1 = ArrayList<SleepBean>()
                    val sleepBeanList2 = ArrayList<SleepBean>()
                    // Every record becomes a chart segment in list order; the hour split only
                    // chooses the record whose date labels the point.
                    sleepBeanList.forEachIndexed { index, sleepBean1 ->
                        sleepData.add(SleepData(sleepBean1.sleepMode, sleepBean1.subTime))
                        if (sleepBean1.hour <= 12) {
                            sleepBeanList2.add(sleepBean1)
                        } else {
                            sleepBeanList1.add(sleepBean1)
                        }
                    }
                    // The last record after hour 12 is preferred, and the last at or before 12 is
                    // the fallback; for example, hours 21, 23, 1 and 7 give the hour-23 record.
                    sleepBean = if (sleepBeanList2.isNotEmpty()) sleepBeanList2.last() else null
                    if (sleepBeanList1.isNotEmpty()) {
                        sleepBean = sleepBeanList1.last()
                    }
                    // The day's minutes are the summary's light plus deep values.
                    val minutes = allSleepBean.light + allSleepBean.deep
                    i++
                    sleepMinutesTotal += minutes
                    chartDataList.add(SleepLineChartData(sleepData, minutes.toFloat(), DateFormatter.parseDate(sleepBean?.date, "yyyy-MM-dd HH:mm:ss")))
                } else {
                    chartDataList.add(SleepLineChartData(null, 0f, null))
                }
                sleepWeek = DateUtil.nextDay(sleepWeek)
            }
            // Example: 450 and 390 minutes on two days give 840 divided by 2, which is 420; days
            // without data are left out of the divisor.
            if (i != 0) {
                sleepMinutesTotal /= i
            }
        }
    }

    fun updateSleepViews() {
        // Unit labels come from resources, so the duration text follows the app's locale.
        val hStr = getString(R.string.time_unit_h)
        val minuteStr = getString(R.string.minuteshort)
        if (sleepMinutesTotal == 0) {
            tv_sleep_details_time.text = "0 $hStr 0 $minuteStr"
            tv_sleep_details_goal.text = "0%"
        } else {
            // 420 minutes renders as 7, the hour label, 0 and the minute label.
            tv_sleep_details_time.text = "${sleepMinutesTotal / 60} $hStr ${sleepMinutesTotal % 60} $minuteStr"
            val sleepGoal = BleService.instance.userInfo.sleepGoal
            // The percentage is truncated by toInt, so 420 minutes against a goal of 480 gives 87.
            val per = (sleepMinutesTotal.toFloat() / sleepGoal * 100).toInt()
            tv_sleep_details_goal.text = "${per}" + "%"
        }

        // the chart is laid out over the full screen width
        val systemService = OSportApplciation.getContext().getSystemService(Context.WINDOW_SERVICE)
        val manager = systemService as WindowManager
        val metrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(metrics)
        linChartLayout_sleep_details.setData(chartDataList, metrics.widthPixels, 0)
        linChartLayout_sleep_details.setView()
    }

    override fun onFirstVisible() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sleep_deatail_week
    }

    override fun initParams() {

    }

    override fun initView() {
        // Loading must come before updating because updateSleepViews reads the list and the
        // average that loadSleepData fills.
        loadSleepData(selectedDate)
        updateSleepViews()
        dsv_week.setListener(object : DateSelectView.OnDateChangeListener {
            override fun onChange(date: Date) {
                selectedDate = date
                loadSleepData(selectedDate)
                updateSleepViews()
            }
        })
    }

    override fun initListeners() {

    }
}
