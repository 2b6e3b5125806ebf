/*
 * Shows a daily health summary as circular progress views for steps, distance, calories, heart
 * rate, sleep, sport, temperature, blood pressure and blood oxygen. initPresenter creates a
 * TodayCirclePresenterImpl and attaches this fragment to it as its TodayCircleView. changeDate
 * stores the chosen day and asks the presenter to refresh it, and the TodayCircleView methods in
 * this fragment (showStep, showSport and the others) fill in the views. Between onStart and onStop
 * the fragment is subscribed to EventBus messages. These carry the BLE connection state, battery
 * changes and notices of new measurements, and each notice reloads only the matching metric for
 * the selected day.
 */
package com.dradanor.orunningplus.function.main.todayCircle

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat

import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.bean.BOBean
import com.dradanor.orunningplus.bean.BPBean
import com.dradanor.orunningplus.bean.ECGBean
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.bean.TempBean
import com.dradanor.orunningplus.bean.UserInfo
import com.dradanor.orunningplus.service.BleService

import app.sport.common.date.asDayCode
import app.event.EventMessage
import app.util.AppLogger
import app.util.PreferenceUtils
import app.shared.core.util.TimeFormatUtils
import core.common.base.ui.page.main.today.MultiItemData
import app.sport.core.function.main.today.circle.TodayCirclePresenter
import app.sport.core.function.main.today.circle.TodayCirclePresenterImpl
import app.sport.core.function.main.today.circle.TodayCircleView
import app.sport.core.function.main.listener.CaloriesClickListener
import app.sport.core.function.main.listener.DateChangeListener
import app.sport.core.function.main.listener.DateIconListener
import app.sport.core.function.main.listener.DistanceClickListener
import app.sport.core.function.main.listener.HeartClickListener
import app.sport.core.function.main.listener.RefreshListener
import app.sport.core.function.main.listener.ShareClickListener
import app.sport.core.function.main.listener.SleepClickListener
import app.sport.core.function.main.listener.SportClickListener
import app.sport.core.function.main.listener.StepClickListener

import kotlinx.android.synthetic.main.fragment_today_circle.*

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Date

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TodayCircleFragment : BaseFragment(), TodayCircleView {
    lateinit var mPresenter: TodayCirclePresenter
    /**
     * Read from BleService.instance when the fragment object is constructed, so that service must
     * already exist at that point.
     */
    var userInfo: UserInfo = BleService.instance.userInfo
    /**
     * The goals are copied once at construction, so later changes to userInfo do not reach the
     * percent calculations in StepUpdateTask. A goal of 0 makes those float divisions give
     * Infinity, or NaN when the value is also 0.
     */
    val stepGoal: Int = userInfo.stepGoal
    val distanceGoal: Float = userInfo.distanceGoal
    val caloriesGoal: Float = userInfo.caloriesGoal
    private val sleepGoal: Int = userInfo.sleepGoal
    /**
     * Starts as the current moment. Every presenter load and the isSameDay check use this date.
     */
    private var selectedDate: Date = Date()
    /**
     * Set only by showSport when it gets a non-null bean. Showing an empty sport later does not
     * clear it.
     */
    var lastSport: SportBean? = null

    companion object {
        const val defaultIndex = 0
    }

    /**
     * changeDate only asks for a refresh when mPresenter is already initialized. If the base class
     * calls initView before initPresenter, the first data load is left to onBleReady or a later
     * date change.
     */
    override fun initView() {
        iv_share.setColorFilter(
            ContextCompat.getColor(
                OSportApplciation.getContext(), R.color.toolbarIconColor
            )
        )
        // Turns the current link state into the same event strings that BLUETOOTH_MESSAGE
        // delivers, so the startup state and live updates go through one path.
        updateConnectionState(if (BleService.instance.isConnected()) "CONNECTION_SUCCESS" else "CONNECTION_FAILED")
        changeDate(selectedDate)

        srl_main.setColorSchemeResources(R.color.colorPrimary)
        srl_main.isRefreshing = false
        // Each listener is given this fragment so it can call back into it, for example to change
        // the date or open a detail screen.
        srl_main.setOnRefreshListener(RefreshListener(this))

        dsv_day.setIconListener(DateIconListener(this))
        dsv_day.setListener(DateChangeListener(this))

        iv_share.setOnClickListener(ShareClickListener(this))
        pc_step.setOnClickListener(StepClickListener(this))
        pc_distance.setOnClickListener(DistanceClickListener(this))
        pc_calories.setOnClickListener(CaloriesClickListener(this))
        pc_heart.setOnClickListener(HeartClickListener(this))
        pc_sleep.setOnClickListener(SleepClickListener(this))
        pc_sport.setOnClickListener(SportClickListener(this))
        updateBattery()
    }


    /**
     * Does nothing when the device has not reported a battery level, so the label keeps its
     * previous text. The icon is picked in steps of 20: for example 45 gives battery_40, 99 gives
     * battery_80, 100 or more gives battery_100, and any value below 20, including a negative one,
     * gives battery_0.
     */
    private fun updateBattery() {
        val battery = BleService.instance.deviceInfo.battery
        if (battery != null) {
            val batteryValue = battery.toInt()
            val tvBattery = tv_battery
            tvBattery.text = "$batteryValue %"
            val drawable: Drawable? = when {
                batteryValue < 20 -> ContextCompat.getDrawable(
                    OSportApplciation.getContext(), R.mipmap.battery_0
                )
                batteryValue < 40 -> ContextCompat.getDrawable(
                    OSportApplciation.getContext(), R.mipmap.battery_20
                )
                batteryValue < 60 -> ContextCompat.getDrawable(
                    OSportApplciation.getContext(), R.mipmap.battery_40
                )
                batteryValue < 80 -> ContextCompat.getDrawable(
                    OSportApplciation.getContext(), R.mipmap.battery_60
                )
                batteryValue < 100 -> ContextCompat.getDrawable(
                    OSportApplciation.getContext(), R.mipmap.battery_80
                )
                else -> ContextCompat.getDrawable(
                    OSportApplciation.getContext(), R.mipmap.battery_100
                )
            }
            // The drawable is tinted to match the toolbar icons. The !! throws if the mipmap could
            // not be loaded.
            drawable!!.setTint(
                ContextCompat.getColor(
                    OSportApplciation.getContext(), R.color.toolbarIconColor
                )
            )
            tvBattery.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        }
    }

    /**
     * Only the three known strings are handled and any other string is ignored. The connecting
     * state sets the disconnected icon and the connecting text directly, then returns before
     * updateConnectionIcon.
     */
    private fun updateConnectionState(event: String) {
        val isConnected: Boolean = when (event) {
            "CONNECTION_SUCCESS" -> {
                AppLogger.log("连接成功  ${BleService.instance.deviceInfo} ")
                true
            }
            "CONNECTION_FAILED" -> false
            "CONNECTIONNTING" -> {
                iv_conn.setImageResource(R.mipmap.today_disconnect)
                tv_conn.text =
                    OSportApplciation.getContext().resources.getString(R.string.device_state_connecting)
                return
            }
            else -> return
        }
        updateConnectionIcon(isConnected)


    }

    private fun updateConnectionIcon(isConnected: Boolean) {
        AppLogger.log("setConnIcon  $isConnected")
        if (isConnected) {
            // While connected, the label shows the device's BLE name instead of a status text.
            tv_conn.text = BleService.instance.deviceInfo.bleName
            iv_conn.setImageResource(R.mipmap.today_connect)
        } else {
            tv_conn.text =
                OSportApplciation.getContext().resources.getString(R.string.device_state_not_conn)
            iv_conn.setImageResource(R.mipmap.today_disconnect)
        }
    }

    /**
     * A null bean resets the circle to "0.00" and "00:00" but keeps lastSport and the current
     * icon.
     */
    override fun showSport(bean: SportBean?) {
        if (bean == null) {
            pc_sport.setCenterAndBottomStr("0.00", "00:00")
        } else {
            val distance = bean.distance
            val df = DecimalFormat("0.00")
            val dfs = DecimalFormatSymbols()
            // Forcing '.' as the separator keeps the output the same in every locale, for example
            // 3.456 becomes "3.46" and never "3,46".
            dfs.decimalSeparator = '.'
            df.decimalFormatSymbols = dfs
            var centerStr = df.format(distance)
            // Non-distance sports show calories instead
            if (bean.model in 6..16) {
                val calories = bean.calories
                val calorieDf = DecimalFormat("0.00")
                val calorieDfs = DecimalFormatSymbols()
                calorieDfs.decimalSeparator = '.'
                calorieDf.decimalFormatSymbols = calorieDfs
                centerStr = calorieDf.format(calories)
            }
            // The sport time is cut to an Int before formatting, so any fractional part is
            // dropped.
            val timeStr = TimeFormatUtils.formatDuration(bean.sportTime.toInt())
            lastSport = bean
            pc_sport.setCenterAndBottomStr(centerStr, timeStr)
            AppLogger.log("model  ${bean.model}")
            when (bean.model) {
                1 -> pc_sport.setIconAndColor(
                    R.mipmap.sport_walking,
                    getHostContext().resources.getColor(R.color.colorSportWalk)
                )
                // Models 2 and 5 share the running icon and colour.
                2, 5 -> pc_sport.setIconAndColor(
                    R.mipmap.sport_running,
                    getHostContext().resources.getColor(R.color.colorSportRun)
                )
                3 -> pc_sport.setIconAndColor(
                    R.mipmap.sport_runindoor,
                    getHostContext().resources.getColor(R.color.colorSportRunInDoor)
                )
                4 -> pc_sport.setIconAndColor(
                    R.mipmap.sport_hiking,
                    getHostContext().resources.getColor(R.color.colorSportHiking)
                )
                6 -> pc_sport.setIconAndColor(
                    R.mipmap.sport_cycling,
                    getHostContext().resources.getColor(R.color.colorSportCyc)
                )
                7 -> pc_sport.setIconAndColor(
                    R.mipmap.sport_swimming,
                    getHostContext().resources.getColor(R.color.colorSportSwim)
                )
                8 -> pc_sport.setIconAndColor(
                    R.mipmap.sport_badminton_small,
                    getHostContext().resources.getColor(R.color.colorSportWalk)
                )
                9 -> pc_sport.setIconAndColor(
                    R.mipmap.sport_baseball_small,
                    getHostContext().resources.getColor(R.color.colorSportHiking)
                )
                10 -> pc_sport.setIconAndColor(
                    R.mipmap.sport_basketball_small,
                    getHostContext().resources.getColor(R.color.colorSportRunInDoor)
                )
                11 -> pc_sport.setIconAndColor(
                    R.mipmap.sport_football_small,
                    getHostContext().resources.getColor(R.color.colorSportHiking)
                )
                12 -> pc_sport.setIconAndColor(
                    R.mipmap.sport_skipping_small,
                    getHostContext().resources.getColor(R.color.colorSportWalk)
                )
                13 -> pc_sport.setIconAndColor(
                    R.mipmap.sport_tabletennis_small,
                    getHostContext().resources.getColor(R.color.colorSportSwim)
                )
                14 -> pc_sport.setIconAndColor(
                    R.mipmap.sport_volleyball_small,
                    getHostContext().resources.getColor(R.color.colorSportWalk)
                )
                15 -> pc_sport.setIconAndColor(
                    R.mipmap.sport_yoga_small,
                    getHostContext().resources.getColor(R.color.colorSportSwim)
                )
                else -> AppLogger.log("未知运动  ${bean.model}")
            }
        }
    }

    /**
     * stepGoal and avgStep are not used here. A temperature view hidden with GONE by
     * setItemVisible is shown again as soon as data arrives.
     */
    override fun showTemp(data: TempBean, stepGoal: Float, avgStep: Float) {
        AppLogger.log("showTemp " + data)
        val temp = pc_temp
        if (temp != null) {
            if (temp.visibility == View.GONE) {
                pc_temp?.visibility = View.VISIBLE
            }
        }

        var temp2 = data.temp
        // CURR_UNIT_TEMP equal to 1 selects Fahrenheit, for example 36.5 °C becomes 97.7. Any
        // other value, including the default 0, shows Celsius.
        if (PreferenceUtils.getInt("CURR_UNIT_TEMP", 0) == 1) {
            temp2 = temp2*1.8f+32
            val df = DecimalFormat("0.0")
            val dfs = DecimalFormatSymbols()
            dfs.decimalSeparator = '.'
            df.decimalFormatSymbols = dfs
            var shownTemp = temp2
            // Rounds to one decimal by formatting and parsing back. If parsing fails, the
            // unrounded value is shown and the error is logged.
            try {
                shownTemp = df.format(temp2).toFloat()
            } catch (e: Exception) {
                AppLogger.log("数字格式化异常 $e")
            }
            pc_temp?.setCenterAndBottomStr(
                shownTemp.toString(),
                OSportApplciation.getContext().resources.getString(R.string.temp_fahrenheit_unit)
            )
        } else {
            val df = DecimalFormat("0.0")
            val dfs = DecimalFormatSymbols()
            dfs.decimalSeparator = '.'
            df.decimalFormatSymbols = dfs
            var shownTemp = temp2
            try {
                shownTemp = df.format(temp2).toFloat()
            } catch (e: Exception) {
                AppLogger.log("数字格式化异常 $e")
            }
            pc_temp?.setCenterAndBottomStr(
                shownTemp.toString(),
                OSportApplciation.getContext().resources.getString(R.string.temp_unit)
            )
        }


        // Receives the converted but unrounded value, while the text set above holds the rounded
        // one.
        pc_temp?.setCenterFloat(temp2)
        // The colour bands always use the Celsius reading whatever unit is shown: below 35 is
        // blue, 35 up to but not including 37.1 is green, and 37.1 or above is red.
        when {
            data.temp < 35 -> pc_temp?.setDefaultColor(
                ContextCompat.getColor(
                    OSportApplciation.getContext(), R.color.colorLblue
                )
            )
            data.temp >= 35 && data.temp < 37.1 -> pc_temp?.setDefaultColor(
                ContextCompat.getColor(
                    OSportApplciation.getContext(), R.color.distance_deep_green
                )
            )
            else -> {
                pc_temp?.setDefaultColor(
                    ContextCompat.getColor(
                        OSportApplciation.getContext(), R.color.colorBred
                    )
                )
            }
        }
    }

    /**
     * stepGoal and avgStep are not used. Diastolic and systolic use the same colour bands, so
     * 120/80 gives colorBred for the end colour and colorLyellow for the start colour. Any value
     * of 90 or more is red, and any value below 10, including a negative one, is grey.
     */
    override fun showBloodPressure(data: BPBean, stepGoal: Int, avgStep: Int) {
        // 血压
        AppLogger.log("圆形视图 showBP")
        // 低压
        val startColor = when (data.dbp) {
            in Int.MIN_VALUE..9 -> R.color.colorLgray
            in 10..29 -> R.color.colorViolet
            in 30..39 -> R.color.colorQblue
            in 40..69 -> R.color.colorQgreen
            in 70..89 -> R.color.colorLyellow
            else -> {
                R.color.colorBred
            }
        }
        // 高压
        val endColor = when (data.sbp) {
            in Int.MIN_VALUE..9 -> R.color.colorLgray
            in 10..29 -> R.color.colorViolet
            in 30..39 -> R.color.colorQblue
            in 40..69 -> R.color.colorQgreen
            in 70..89 -> R.color.colorLyellow
            else -> {
                R.color.colorBred
            }
        }
        pc_bp.setCenterStr("${data.sbp}/${data.dbp}")
        pc_bp.setStartColor(ContextCompat.getColor(OSportApplciation.getContext(), startColor))
        pc_bp.setEndColor(ContextCompat.getColor(OSportApplciation.getContext(), endColor))

    }

    /**
     * stepGoal and avgStep are not used. For example 98 is shown as "98%" in green, 50 in yellow
     * and 30 in red, and the band edges are 34/35 and 70/71.
     */
    override fun showBloodOxygen(data: BOBean, stepGoal: Int, avgStep: Int) {
        // 血氧
        AppLogger.log("圆形视图 showBO")
        pc_bo?.setCenterStr("${data.bloodOxygen}%")
        when (data.bloodOxygen) {
            in Int.MIN_VALUE ..34 -> {
                pc_bo?.setDefaultColor(
                    ContextCompat.getColor(
                        OSportApplciation.getContext(),
                        R.color.colorBred
                    )
                )
            }
            in 35 .. 70 -> {
                pc_bo?.setDefaultColor(
                    ContextCompat.getColor(
                        OSportApplciation.getContext(),
                        R.color.colorLyellow
                    )
                )
            }
            else -> {
                pc_bo?.setDefaultColor(
                    ContextCompat.getColor(
                        OSportApplciation.getContext(),
                        R.color.distance_deep_green
                    )
                )
            }
        }
    }


    override fun showEcg(data: ECGBean) {
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_today_circle
    }

    override fun initPresenter() {
        mPresenter = TodayCirclePresenterImpl()
        // Every later presenter call depends on this line. Most callers check isInitialized first,
        // but onGetEvent does not.
        mPresenter.attachView(this)
    }

    override fun initData() {

    }

    /**
     * The item codes are 1 heart rate, 2 sleep, 5 temperature, 8 blood pressure and 9 blood
     * oxygen. Any other code is logged and ignored. The !! throws if the layout views are not
     * available.
     */
    override fun setItemVisible(item: Int, visible: Boolean) {
        val view: View? = when (item) {
            1 -> this.pc_heart
            2 -> this.pc_sleep
            5 -> this.pc_temp
            8 -> this.pc_bp
            9 -> this.pc_bo

            else -> {
                AppLogger.log("未知item")
                return
            }
        }
        if (visible) {
            view!!.visibility = View.VISIBLE
        } else {
            // Heart rate and sleep keep their place in the layout
            view!!.visibility = if (item == 1 || item == 2) View.INVISIBLE else View.GONE
        }

    }

    override fun showSportHistory(sportHistory: List<MultiItemData>) {
    }


    /**
     * Posted to the UI thread, so the view is touched only on the main thread.
     */
    class SleepUpdateTask(val minutes: Int, val fragment: TodayCircleFragment) : Runnable {

        override fun run() {
            // Integer division shows whole hours only, for example 450 minutes shows 7.
            fragment.pc_sleep.setCenterInt(minutes / 60)

        }
    }


    /**
     * Sleep is made visible even when minutes is null, and in that case the old value stays. If
     * the fragment has no activity, the update is dropped.
     */
    override fun showSleep(minutes: Int?) {
        pc_sleep.visibility = View.VISIBLE
        if (minutes != null) {
            activity?.runOnUiThread(SleepUpdateTask(minutes, this))
        }
    }


    class HeartRateUpdateTask(val bean: HeartRateBean, val fragment: TodayCircleFragment) :
        Runnable {

        override fun run() {
            fragment.pc_heart.setCenterInt(bean.heartrate)
        }
    }

    /**
     * goal and avg are not used. A null bean leaves the last heart rate shown, and the circle is
     * still made visible again.
     */
    override fun showHeartRate(bean: HeartRateBean?, goal: Int, avg: Int) {
        val view = pc_heart
        if (view != null) {
            if (view.visibility == View.INVISIBLE) {
                pc_heart?.visibility = View.VISIBLE
            }
        }

        if (bean != null) {
            activity?.runOnUiThread(HeartRateUpdateTask(bean, this))
        }


    }

    /**
     * A null bean leaves the step, distance and calorie circles unchanged. If there is no
     * activity, the update is dropped.
     */
    override fun showStep(stepBean: StepBean?) {
        if (stepBean != null) {
            activity?.runOnUiThread(TodayCircleFragment.StepUpdateTask(stepBean, this))
        }
    }

    /**
     * Compares calendar days through asDayCode, so the time of day is ignored.
     */
    fun isSameDay(date: Date): Boolean {
        return date.asDayCode() == selectedDate.asDayCode()
    }


    /**
     * Updates steps, distance and calories together from one StepBean on the UI thread.
     */
    class StepUpdateTask(val bean: StepBean, val owner: TodayCircleFragment) : Runnable {
        @SuppressLint("SetTextI18n")
        override fun run() {
            owner.pc_step.setCenterInt(bean.step)
            // The percent is step / stepGoal, for example 5000 of 10000 gives 0.5.
            owner.pc_step.setPercent(bean.step.toFloat() / owner.stepGoal)
            AppLogger.log(" goalStep  ${owner.stepGoal} ")
            val distance = bean.distance //公里

            val mDistanceUnit = arrayOf(
                OSportApplciation.getContext().resources.getString(R.string.kmdistanceunit),
                OSportApplciation.getContext().resources.getString(R.string.imdistanceunit)
            )

            // CURR_UNIT equal to 1 shows miles: for example 5 km times 0.6213712 is formatted as
            // "3.11" with the imperial unit string. Otherwise the raw kilometre value is shown
            // through setCenterFloat.
            if (PreferenceUtils.getInt("CURR_UNIT", 0) == 1) {
                val df = DecimalFormat("0.00")
                val dfs = DecimalFormatSymbols()
                dfs.decimalSeparator = '.'
                df.decimalFormatSymbols = dfs
                owner.pc_distance.setCenterAndBottomStr(
                    df.format(distance * 0.6213712f),
                    mDistanceUnit[1]
                )
            } else {
                owner.pc_distance.setCenterFloat(distance)
            }
            // The percent always compares kilometres with distanceGoal, whichever unit is shown.
            owner.pc_distance.setPercent(bean.distance / owner.distanceGoal)
            owner.pc_calories.setCenterFloat(bean.calorie)
            owner.pc_calories.setPercent(bean.calorie / owner.caloriesGoal)
        }
    }

    /**
     * 选择好的日期传回来的回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLogger.log("回调到fragment")
        // Only request code 1 with result code 2 is handled. The !! throws if the result comes
        // with no Intent.
        if (1 == requestCode) {
            if (2 == resultCode) {
                val c = data!!.getStringExtra("SELECT_DATE")
                // The extra must use the yyyy-MM-dd pattern. A string that fails to parse is only
                // logged, and the date stays unchanged.
                val date: Date? = TimeFormatUtils.parseDate(c, "yyyy-MM-dd")
                if (date != null) {
                    changeDate(date)
                }
                AppLogger.log("接收到选择值 $c")

            }
        }

    }

    /**
     * The icon shows the day number of the chosen date. The refresh is skipped until the presenter
     * exists, but selectedDate is still updated so a later refresh uses it.
     */
    fun changeDate(date: Date) {
        selectedDate = date
        dsv_day.setIconText(TimeFormatUtils.getDay(date).toString())
        AppLogger.log("时间改变 切换数据源")
        if (this::mPresenter.isInitialized) {
            mPresenter.refresh(selectedDate)
        }
    }

    /**
     * Runs on the main thread. The casts of event.data throw ClassCastException if the sender uses
     * another type. mPresenter is not checked here, so an update event that arrives before
     * initPresenter would throw.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: EventMessage) {
        when (event.type) {
            "BLUETOOTH_MESSAGE" -> {
                updateConnectionState(event.data as String)
            }
            "UPDATE_TYPE_BATTERY" -> {
                updateBattery()
            }
            "UPDATE_TYPE_STEP" -> {
                // Steps are reloaded only when the event's date is the day on screen. Events for
                // other days are logged and dropped.
                val date = event.data as Date
                if (isSameDay(date)) {
                    AppLogger.log("接收  数据存储")
                    mPresenter.loadSteps(selectedDate)
                } else {
                    AppLogger.log("不是 数据存储")
                }
            }
            "UPDATE_TYPE_HR" -> {
                // Here the check is whether the selected day is today, and the event's data is
                // ignored. The same check is used for temperature, blood pressure and blood oxygen
                // below.
                if (isSameDay(Date())) {
                    AppLogger.log("刷新心率")
                    mPresenter.loadHeartRate(selectedDate)
                } else {
                    AppLogger.log("不是实时数据存储")
                }
            }
            "UPDATE_TYPE_TEMP" -> {
                if (isSameDay(Date())) {
                    AppLogger.log("刷新體溫")
                    mPresenter.loadTemp(selectedDate)
                } else {
                    AppLogger.log("不是实时数据存储")
                }
            }
            "UPDATE_TYPE_BP" -> {
                if (isSameDay(Date())) {
                    AppLogger.log("刷新血压")
                    mPresenter.loadBloodPressure(selectedDate)
                } else {
                    AppLogger.log("不是实时数据存储")
                }
            }
            "UPDATE_TYPE_BO" -> {
                if (isSameDay(Date())) {
                    AppLogger.log("刷新血氧")
                    mPresenter.loadBloodOxygen(selectedDate)
                } else {
                    AppLogger.log("不是实时数据存储")
                }
            }

        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Only acts once the presenter exists. It refreshes the connection label, passes the selected
     * day to BleService as syncDate before the refresh, and then reloads the battery.
     */
    override fun onBleReady() {
        if (this::mPresenter.isInitialized) {
            updateConnectionState(if (BleService.instance.isConnected()) "CONNECTION_SUCCESS" else "CONNECTION_FAILED")
            BleService.instance.syncDate = selectedDate
            mPresenter.refresh(selectedDate)
            updateBattery()
        }
    }


    override fun onStart() {
        super.onStart()

        // Paired with unregisterEventBus in onStop, so events are delivered only while the
        // fragment is started.
        registerEventBus(this)
    }

    override fun onDetach() {
        super.onDetach()
        if (this::mPresenter.isInitialized) {
            // Releases the presenter's link to this view. The check covers a fragment that is
            // detached before initPresenter ran.
            mPresenter.detach()
        }
    }


    override fun onStop() {
        super.onStop()

        unregisterEventBus(this)
    }
}
