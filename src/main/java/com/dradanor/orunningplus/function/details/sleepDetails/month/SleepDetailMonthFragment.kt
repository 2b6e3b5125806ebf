/*
 * Shows a month of sleep for the connected device as a daily chart, plus an average duration and a
 * goal percentage. loadSleepData fills chartDataList with one entry per calendar day and leaves
 * sleepMinutesTotal as the mean minutes over the days that had records. updateSleepViews renders
 * both, so it has to run after loadSleepData. initView runs that pair once for selectedDate and
 * again whenever the month selector reports a new date. The shared SleepDataObtainUtil keys are
 * set before any lookup in loadSleepData.
 */
package com.dradanor.orunningplus.function.details.sleepDetails.month

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import app.common.base.format.DateFormatter
import app.common.sport.data.SleepDataObtainUtil
import app.common.sport.data.SleepMonthFilter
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
import kotlinx.android.synthetic.main.fragment_sleep_deatail_month.*
import java.util.ArrayList
import java.util.Date

class SleepDetailMonthFragment : BaseFragment() {

    /**
     * Date whose month is shown; the selector callback replaces it before each reload.
     */
    var selectedDate: Date = Date()
    /**
     * During loadSleepData this holds a running sum, and afterwards the average over days with
     * data; zero means no data and makes updateSleepViews show its placeholder text.
     */
    private var sleepMinutesTotal = 0
    /**
     * Holds one entry per day of the month in date order; it is cleared at the start of each load
     * so entries never pile up across reloads.
     */
    private val chartDataList: MutableList<SleepLineChartData> = mutableListOf()

    fun loadSleepData(date: Date) {
        val calendar = DateUtil.getCalendar(date)
        val bleAddress = BleService.instance.deviceInfo.bleAddress
        chartDataList.clear()

        // Cursor that starts at the month's first day and moves one day per loop pass, which keeps
        // the loop count and the date aligned.
        var sleepMonth = DateUtil.getFirstDayOfMonth(date)
        SleepDataObtainUtil.rangeStart = DateUtil.dateToWeek(calendar)
        SleepDataObtainUtil.monthKey = DateUtil.dateToMonth(calendar)
        // stored sleep records of the connected device
        val isSleepDataEmpty = SleepBean().query(SleepMonthFilter(bleAddress)).isEmpty()
        // With no records for this device, the chart is emptied and padded with one blank entry
        // per day, so its length still equals the month's day count.
        if (isSleepDataEmpty) {
            linChartLayout_sleep_details.removeAllViews()
            //当月总天数
            val dayNumberOfMonth = DateUtil.getDaysOfMonth(date)
            for (day in 1..dayNumberOfMonth) {
                chartDataList.add(SleepLineChartData(null, 0f, null))
            }
            sleepMinutesTotal = 0
        } else {
            // Counts the days that contributed minutes; it is the divisor for the average.
            var i = 0
            sleepMinutesTotal = 0
            //一个月里天数
            var dayOfMonth = DateUtil.getDaysOfMonth(date)
            for (day in 1..dayOfMonth) {
                val sleepBeanList = SleepDataObtainUtil.getSleepData(DateUtil.getCalendar(sleepMonth))
                AppLogger.logger.log("查询总睡眠 $sleepBeanList")
                val allSleepBean = SleepDataObtainUtil.getSleepBean(DateUtil.getCalendar(sleepMonth))
                val sleepData = mutableListOf<SleepData>()
                var sleepBeanTemp: SleepBean? = null
                // A day counts only when both the per-record list and the day summary exist;
                // otherwise it gets a blank entry.
                if (sleepBeanList.isNotEmpty() && allSleepBean != null) {
                    var sleepBeanList1 = ArrayList<SleepBean>()
                    var sleepBeanList2 = ArrayList<SleepBean>()
                    // Every record feeds the chart segments in list order, while the hour split
                    // only decides which record supplies the point's date.
                    sleepBeanList.forEachIndexed { index, sleepBean1 ->
                        sleepData.add(SleepData(sleepBean1.sleepMode, sleepBean1.subTime))
                        if (sleepBean1.hour <= 12) {
                            sleepBeanList2.add(sleepBean1)
                        } else {
                            sleepBeanList1.add(sleepBean1)
                        }
                    }
                    // The last record after hour 12 wins if one exists, else the last one at or
                    // before 12; for example, records at hours 22, 23, 2 and 6 give the hour-23
                    // record.
                    sleepBeanTemp = if (sleepBeanList2.isNotEmpty()) {
                        sleepBeanList2.last()
                    } else {
                        null
                    }
                    if (sleepBeanList1.isNotEmpty()) {
                        sleepBeanTemp = sleepBeanList1.last()
                    }
                    // The day's total is the summary's light plus deep minutes.
                    val minutes = allSleepBean.light + allSleepBean.deep
                    i++
                    sleepMinutesTotal += minutes
                    chartDataList.add(SleepLineChartData(sleepData, minutes.toFloat(), DateFormatter.parseDate(sleepBeanTemp?.date, "yyyy-MM-dd HH:mm:ss")))
                } else {
                    chartDataList.add(SleepLineChartData(null, 0f, null))
                }
                sleepMonth = DateUtil.nextDay(sleepMonth)
            }
            // Example: days of 420, 480 and 360 minutes sum to 1260, and dividing by 3 gives 420;
            // the guard avoids dividing by zero when no day had data.
            if (i != 0) {
                sleepMinutesTotal /= i
            }

        }
    }

    fun updateSleepViews() {
        if (sleepMinutesTotal == 0) {
            tv_sleep_details_time.text = "0h0min"
            tv_sleep_details_goal.text = "0%"
        } else {
            // 420 minutes renders as 7h0min.
            tv_sleep_details_time.text = "${sleepMinutesTotal / 60}" + "h" + "${sleepMinutesTotal % 60}min"
            val sleepGoal = BleService.instance.userInfo.sleepGoal
            // The percentage is truncated toward zero, so 420 minutes against a goal of 480 gives
            // 87.
            val per = (sleepMinutesTotal.toFloat() / sleepGoal * 100).toInt()
            tv_sleep_details_goal.text = "${per}" + "%"
        }
        // the chart is laid out over the full screen width
        val systemService = OSportApplciation.getContext().getSystemService(Context.WINDOW_SERVICE)
        val manager = systemService as WindowManager
        val metrics = DisplayMetrics()
        manager.defaultDisplay.getMetrics(metrics)
        linChartLayout_sleep_details.setData(chartDataList, metrics.widthPixels, 1)
        linChartLayout_sleep_details.setView()
    }

    override fun onFirstVisible() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_sleep_deatail_month
    }

    override fun initParams() {

    }

    override fun initView() {
        // Loading must come before updating because updateSleepViews reads the fields that
        // loadSleepData fills.
        loadSleepData(selectedDate)
        updateSleepViews()
        dsv_month.setListener(object : DateSelectView.OnDateChangeListener {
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
