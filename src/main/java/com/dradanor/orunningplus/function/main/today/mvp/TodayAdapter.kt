/*
 * Fills each row of a multi-type list of today's health and sport figures: steps, distance,
 * calories, heart rate, temperature, blood oxygen, blood pressure, sleep, latest sport, ECG and
 * HRV. The init block maps every integer item type to a layout, and convert reads the holder's
 * view type and casts the item's data to the payload that type expects before writing texts, bars
 * and icons. Goals and device facts come from the BleService.instance singleton, and unit choices
 * come from PreferenceUtils keys CURR_UNIT, CURR_UNIT_TEMP and device_support_hr. The sport row
 * also queries Realm for GPS points and, for one device type, averages stored heart rates through
 * computeAverageHeart. Payloads must match their item type, since a mismatched cast throws
 * ClassCastException while binding.
 */
package com.dradanor.orunningplus.function.main.today.mvp

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.gms.maps.model.LatLng
import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.OSportApplciation
import com.dradanor.orunningplus.bean.BOBean
import com.dradanor.orunningplus.bean.BPBean
import com.dradanor.orunningplus.bean.ECGBean
import com.dradanor.orunningplus.bean.GpsBean
import com.dradanor.orunningplus.bean.HeartRateBean
import com.dradanor.orunningplus.bean.SleepBean
import com.dradanor.orunningplus.bean.SleepChart
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.bean.StepBean
import com.dradanor.orunningplus.bean.TempBean
import com.dradanor.orunningplus.service.BleService
import com.dradanor.orunningplus.view.Progress.LevelProgressBar
import com.dradanor.orunningplus.view.Progress.ProgressBar
import com.dradanor.orunningplus.view.TraView.TrajectoryView
import com.dradanor.orunningplus.view.ecg.EcgShowView
import com.dradanor.orunningplus.view.them.ThemeTextView
import com.vicpin.krealmextensions.query
import com.vicpin.krealmextensions.querySorted

import core.common.base.config.SportConfig
import core.common.base.db.SportGpsQuery
import core.common.base.ui.page.main.today.MultiItemData
import app.util.AppLogger
import app.util.PreferenceUtils
import app.common.core.util.ResourceText
import app.shared.core.util.TimeFormatUtils
import core.common.base.utils.UnitUtils
import core.common.base.utils.format.formatDecimal
import app.common.base.format.DateFormatter
import core.ext.math.number.util.MathUtils

import io.realm.Sort

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import tools.common.array.ArrayUtils

/**
 * The list handed in goes straight to the base adapter; each MultiItemData's item type selects
 * both the layout registered in init and the branch of convert that binds it.
 */
class TodayAdapter(data: MutableList<MultiItemData>) :
    BaseMultiItemQuickAdapter<MultiItemData, BaseViewHolder>(data) {
    /**
     * Types must be registered here before rows are created, because the base adapter inflates the
     * layout paired with each item type; the same integers are the cases switched on in convert.
     */
    init {
        // Shares the step layout with type 0, but convert has no case for -255, so such a row
        // shows the layout as inflated with nothing bound.
        addItemType(-255, R.layout.item_today_step_line)
        addItemType(0, R.layout.item_today_step_line)
        // The distance and calorie layouts are read through the same pb_step_line id as the step
        // layout, so each must contain a ProgressBar with that id.
        addItemType(6, R.layout.item_today_distance_line)
        addItemType(7, R.layout.item_today_calories_line)
        addItemType(1, R.layout.item_today_heart_line)
        addItemType(5, R.layout.item_today_temp_line)
        addItemType(9, R.layout.item_today_bo_line)
        addItemType(8, R.layout.item_today_bp_line)
        addItemType(2, R.layout.item_today_sleep_line)
        addItemType(3, R.layout.item_today_sport)
        addItemType(10, R.layout.item_today_ecg_line)
        addItemType(11, R.layout.item_today_hrv_line)
    }

    /**
     * Each branch casts data to the shape its type expects: a StepBean for 0, 6 and 7; a
     * list [bean, max, min] for 1, 5, 9 and 8; a map for 2; a SportBean for 3; an ECGBean for 10
     * and 11. A null item or null payload either returns early or shows zeros, depending on the
     * type.
     */
    override fun convert(helper: BaseViewHolder, item: MultiItemData?) {
        // Types without a case here bind nothing. A holder is reused across items of the same
        // type, so a branch that returns early leaves the views showing whatever the previous item
        // of that type set.
        when (helper.itemViewType) {
            0 -> { // steps
                // The safe cast yields null for a null item or null data, which ends the binding;
                // a non-null payload that is not a StepBean throws ClassCastException.
                val data = item?.data as StepBean?
                if (data == null) {
                    return
                }
                AppLogger.logger.debug("步数  $data")
                // The goal is read on every bind, so a goal changed in userInfo shows the next
                // time the row is bound.
                val stepGoal = BleService.instance.userInfo.stepGoal.toInt()

                val stepStr = data.step.toString()//步数
                // Fraction, not percent: 6000 steps with a goal of 8000 gives 0.75. Float division
                // means a goal of 0 does not throw but yields Infinity, or NaN when steps are also
                // 0.
                helper.getView<ProgressBar>(R.id.pb_step_line).setPercent(data.step / stepGoal.toFloat())

                helper.setText(R.id.tv_step_line, stepStr)
                helper.setText(R.id.tv_step_goal_line, stepGoal.toString())
            }
            6 -> { // distance
                // Same early return as the step row when there is no StepBean.
                val data = item?.data as StepBean? ?: return

                // Kept as var because the imperial branch below rescales it before display.
                var distance = data.distance

                // Also var: it is scaled with the distance so value and goal are shown in the same
                // unit.
                var distanceGoal = BleService.instance.userInfo.distanceGoal
                // The ratio is taken before any unit change; both values are later multiplied by
                // the same factor, so 3 km of a 5 km goal gives 0.6 in either unit.
                helper.getView<ProgressBar>(R.id.pb_step_line).setPercent(distance / distanceGoal)
                // Index 0 holds the metric unit text and index 1 the imperial one, selected by
                // CURR_UNIT below, so that preference must be 0 or 1 here.
                val unit = arrayOf(
                    OSportApplciation.context().resources.getString(R.string.kmdistanceunit),
                    OSportApplciation.context().resources.getString(R.string.imdistanceunit)
                )

                if (PreferenceUtils.getInt("CURR_UNIT", 0) == 1) {
                    // Kilometres to miles: 5 km becomes about 3.107 mi, and a 10 km goal becomes
                    // about 6.214 mi.
                    distance *= 0.6213712f
                    distanceGoal *= 0.6213712f
                }
                // Reads CURR_UNIT a second time; the text matches the scaling above only because
                // both reads see the same stored value.
                helper.setText(R.id.tv_distance_unit, unit[PreferenceUtils.getInt("CURR_UNIT", 0)])
                // Forcing '.' as separator keeps the output the same in locales that use a comma;
                // two decimals turn 3.1068 into "3.11".
                val formatDistance = DecimalFormat("0.00").apply {
                    decimalFormatSymbols = DecimalFormatSymbols().apply {
                        decimalSeparator = '.'
                    }
                }.format(distance)
                helper.setText(R.id.tv_distance_line, formatDistance)

                // The goal keeps one decimal, so 6.2137 shows as "6.2" and 5 as "5.0".
                val goaldistance = DecimalFormat("0.0").apply {
                    decimalFormatSymbols = DecimalFormatSymbols().apply {
                        decimalSeparator = '.'
                    }
                }.format(distanceGoal)
                helper.setText(R.id.tv_distance_goal_line, goaldistance)
            }
            7 -> { // calories
                val data = item?.data as StepBean? ?: return

                // Converted to Float so the ratio below is a float division and the format gets a
                // floating value.
                var calorie = data.calorie.toFloat()//卡路里

                var calorieGoal = BleService.instance.userInfo.caloriesGoal//卡路里目标

                // 150 kcal of a 300 kcal goal gives 0.5; no unit conversion applies to calories.
                helper.getView<ProgressBar>(R.id.pb_step_line).setPercent(calorie / calorieGoal)

                val formatCalories = DecimalFormat("0.00").apply {
                    decimalFormatSymbols = DecimalFormatSymbols().apply {
                        decimalSeparator = '.'
                    }
                }.format(calorie)

                helper.setText(R.id.tv_calories_line, formatCalories)
                // The goal is written with plain toString, without the two-decimal pattern used
                // for the current value.
                helper.setText(R.id.tv_calories_goal_line, calorieGoal.toString())

            }
            1 -> { // heart rate
                // When the item is null or its data is not a List, nothing in the row is written.
                if (item != null && item.data is List<*>) {
                    // Unchecked cast: a non-empty list must hold exactly [HeartRateBean, max Int,
                    // min Int] in that order.
                    val data = item.data as List<Any>
                    val progressBar = helper.getView<LevelProgressBar>(R.id.lpb_hr)
                    // An empty list means no reading today: every field gets a zero placeholder,
                    // the zone shows the zone 0 text and the bar resets to 0.
                    if (data.isEmpty()) {
                        helper.setText(R.id.tv_hr_line, "0")
                        val hrline = OSportApplciation.context().resources.getString(R.string.str_main_hr_zone_0)
                        helper.setText(R.id.tv_hr_zone, hrline)
                        helper.setText(R.id.tv_hr_max_line, 0.toString())
                        helper.setText(R.id.tv_hr_min_line, 0.toString())
                        helper.setText(R.id.tv_last_hr_time, "00:00")
                        progressBar.setCurrX(0)
                    } else {
                        // Wrong element types throw ClassCastException here, and a list shorter
                        // than three throws IndexOutOfBoundsException.
                        val bean = data[0] as HeartRateBean//心率实体类
                        val hrmax = data[1] as Int//今日最大值（bpm）
                        val hrmini = data[2] as Int//今日最小值（bpm）

                        val hrln = bean.heartrate
                        // share of 191 bpm, in percent
                        val percent = hrln.toFloat() / 191 * 100
                        // Zones are 10-point bands of the share of 191 bpm: below 50 is zone 0, 50
                        // to 60 is zone 1, and so on up to 90 and above for zone 5. For example,
                        // 115 bpm is 60.2 %, which is zone 2.
                        val hrzone = when {
                            percent < 50 -> OSportApplciation.context().resources.getString(R.string.str_main_hr_zone_0)
                            percent >= 50 && percent < 60 -> OSportApplciation.context().resources.getString(R.string.str_main_hr_zone_1)
                            percent >= 60 && percent < 70 -> OSportApplciation.context().resources.getString(R.string.str_main_hr_zone_2)
                            percent >= 70 && percent < 80 -> OSportApplciation.context().resources.getString(R.string.str_main_hr_zone_3)
                            percent >= 80 && percent < 90 -> OSportApplciation.context().resources.getString(R.string.str_main_hr_zone_4)
                            else -> {
                                OSportApplciation.context().resources.getString(R.string.str_main_hr_zone_5)
                            }
                        }
                        helper.setText(R.id.tv_hr_line, bean.heartrate.toString())
                        helper.setText(R.id.tv_hr_zone, hrzone)
                        helper.setText(R.id.tv_hr_max_line, hrmax.toString())
                        helper.setText(R.id.tv_hr_min_line, hrmini.toString())
                        AppLogger.logger.debug("当前时间  $bean")
                        // The time of the shown reading comes from the bean's own date, not from
                        // the time of binding.
                        helper.setText(R.id.tv_last_hr_time, TimeFormatUtils.formatTime(bean.date))
                        // The bar takes the share truncated to Int, so 115 bpm (60.2) gives 60;
                        // readings above 191 bpm give values over 100, for example 200 bpm gives
                        // 104.
                        progressBar.setCurrX(percent.toInt())
                    }
                }
            }

            5 -> { // temperature
                // Unlike the heart-rate row, the data is cast without a type check, so a payload
                // that is not a List throws.
                if (item == null) {
                    return
                }
                val data = item.data as List<Any>
                // An empty list writes placeholders only; the bar keeps its previous position.
                if (data.isEmpty()) {
                    helper.setText(R.id.tv_temp_line, "0.0")
                    var temp = OSportApplciation.context().resources.getString(R.string.str_main_hr_zone_0)
                    helper.setText(R.id.tv_temp_zone, temp)
                    helper.setText(R.id.tv_temp_max, 0.toString())
                    helper.setText(R.id.tv_temp_min, 0.toString())
                    helper.setText(R.id.tv_last_temp_time, "00:00")
                } else {
                    // A non-empty list must hold [TempBean, max Float, min Float]; other element
                    // types throw ClassCastException.
                    val bean = data[0] as TempBean
                    val max = data[1] as Float
                    val min = data[2] as Float
                    helper.setText(R.id.tv_temp_zone, ResourceText.getString(R.string.str_main_hr_zone_0))
                    helper.setText(R.id.tv_last_temp_time, TimeFormatUtils.formatTime(bean.date))
                    val temp_pb = helper.getView<LevelProgressBar>(R.id.lpb_temp)
                    // Starts as the stored Celsius value and is replaced with the Fahrenheit value
                    // when that unit is chosen.
                    var temp_wa = bean.temp
                    AppLogger.logger.debug("")
                    // position of the temperature within 35..38 °C, in percent
                    val tempZone = ((bean.temp - 35) / 3) * 100
                    // 36.5 °C gives (1.5 / 3) × 100 = 50, so the bar sits at 50; values below 35
                    // °C go negative and above 38 °C go past 100.
                    temp_pb.setCurrX(tempZone.toInt())
                    // Thirds of the 35 to 38 °C span: 36.5 °C (50) is zone 1 and 37.2 °C (73.3) is
                    // zone 2. Every real number matches one of the first three tests, so only a
                    // NaN reaches else.
                    val zone = when {
                        tempZone < 33 -> ResourceText.getString(R.string.str_main_hr_zone_0)
                        tempZone >= 33 && tempZone < 66 -> ResourceText.getString(R.string.str_main_hr_zone_1)
                        tempZone >= 66 -> ResourceText.getString(R.string.str_main_hr_zone_2)
                        else -> {
                            "ZONE 0"
                        }
                    }
                    // Replaces the zone text written earlier in this branch, so the computed zone
                    // is what the row shows.
                    helper.setText(R.id.tv_temp_zone, zone)
                    var temp_min = min
                    var temp_max = max
                    AppLogger.logger.debug("")
                    var temp_str = R.string.temp_unit
                    // The bar and zone above were already set from Celsius, so only the text
                    // values change with this preference; 36.5 °C shows as 97.7 in Fahrenheit.
                    if (PreferenceUtils.getInt("CURR_UNIT_TEMP", 0) == 1) {
                        temp_wa = 32 + 1.8f * bean.temp
                        temp_min = 32 + 1.8f * min
                        temp_max = 32 + 1.8f * max
                        temp_str = R.string.temp_fahrenheit_unit
                    }
                    helper.setText(R.id.str_temp, ResourceText.getString(temp_str))
                    // Current, max and min all go through the same one-decimal pattern, in
                    // whichever unit was chosen above.
                    helper.setText(R.id.tv_temp_line, (temp_wa).formatDecimal("0.0").toString())
                    helper.setText(R.id.tv_temp_max, (temp_max).formatDecimal("0.0").toString())
                    helper.setText(R.id.tv_temp_min, (temp_min).formatDecimal("0.0").toString())
                }
            }
            9 -> { // blood oxygen
                if (item == null) {
                    return
                }
                // As with temperature, the data is cast without a check; a non-list payload
                // throws.
                val data = item.data as List<Any>
                if (data.isEmpty()) {
                    // Placeholder texts only; the bar keeps whatever position it had before.
                    helper.setText(R.id.tv_bo_line, "0.00")
                    helper.setText(R.id.tv_bo_max, "0")
                    helper.setText(R.id.tv_bo_min, "0")
                    helper.setText(R.id.tv_last_bo_time, "00:00")
                } else {
                    // A non-empty list must hold [BOBean, max Int, min Int].
                    val bean = data[0] as BOBean
                    val boMax = data[1] as Int
                    val boMin = data[2] as Int
                    //当前血氧
                    val bo = bean.bloodOxygen
                    // The current value is shown bare, while max and min below get a "%" suffix.
                    helper.setText(R.id.tv_bo_line, bo.toString())
                    helper.setText(R.id.tv_bo_max, (boMax.toString() + "%"))
                    helper.setText(R.id.tv_bo_min, (boMin.toString() + "%"))
                    helper.setText(R.id.tv_last_bo_time, TimeFormatUtils.formatTime(bean.date))
                    val pb = helper.getView<LevelProgressBar>(R.id.lpb_bo)
                    // The reading is passed to the bar unscaled, so 97 sets position 97.
                    pb.setCurrX(bo)
                }
            }
            8 -> { // blood pressure
                if (item == null) {
                    return
                }
                // Cast without a type check, as in the temperature and blood-oxygen rows.
                val data = item.data as List<Any>
                if (data.isEmpty()) {
                    // Placeholders only; the bar is not reset here.
                    helper.setText(R.id.tv_bp_line, "0.00")
                    helper.setText(R.id.tv_bp_max, "0")
                    helper.setText(R.id.tv_bp_min, "0")
                    helper.setText(R.id.tv_last_bp_time, "00:00")
                } else {
                    // A non-empty list must hold [BPBean, max Int, min Int].
                    val bean = data[0] as BPBean
                    val max = data[1] as Int
                    val min = data[2] as Int
                    val unit = OSportApplciation.context().resources.getString(R.string.unit_bp)
                    // The reading shows sbp before dbp, as "sbp/dbp"; the bar receives dbp first.
                    val bp = bean.sbp.toString() + "/" + bean.dbp
                    helper.setText(R.id.tv_bp_line, bp)
                    // Max and min get the localized pressure unit appended; the current "sbp/dbp"
                    // text has no unit.
                    helper.setText(R.id.tv_bp_max, (max.toString() + unit))
                    helper.setText(R.id.tv_bp_min, (min.toString() + unit))
                    helper.setText(R.id.tv_last_bp_time, TimeFormatUtils.formatTime(bean.date))
                    val pb = helper.getView<LevelProgressBar>(R.id.lpb_bp)
                    pb.setCurrXBP(bean.dbp, bean.sbp)
                }
            }
            2 -> { // sleep
                AppLogger.logger.debug(" 初始化多布局  ${item?.data} ")
                // The bar is fetched before the null check because both paths end by handing it a
                // list.
                val pb = helper.getView<LevelProgressBar>(R.id.lpb_sleep)
                val arrayList: ArrayList<SleepChart>?
                if (item?.data == null) {
                    helper.setText(R.id.tv_goal_sleep_hour, "00")
                    helper.setText(R.id.tv_goal_sleep_min, "00")
                    helper.setText(R.id.tv_sleep_hour, "00")
                    helper.setText(R.id.tv_sleep_min, "00")
                    arrayList = ArrayList()
                } else {
                    // Unchecked cast to a map with keys totalSleep (a SleepBean) and sleepList (a
                    // List of SleepBean); a missing key gives null, and casting null to these
                    // non-null types throws.
                    val anys = (item.data as HashMap<String, Any>)
                    AppLogger.logger.error("anys $anys")
                    val totalSleep = anys["totalSleep"] as SleepBean
                    val l = totalSleep.light
                    val d = totalSleep.deep
                    // Only light and deep time are added. With 300 light and 90 deep the total is
                    // 390, shown below as "06" and "30".
                    val totalTime = l + d
                    AppLogger.logger.debug("totalTime $totalTime")
                    val sleepList = anys["sleepList"] as List<SleepBean>
                    //目标
                    val sleepGoal: Int = BleService.instance.userInfo.sleepGoal.toInt()
                    // The goal is split with integer division and remainder, each padded to two
                    // digits: 480 gives "08" and "00", 450 gives "07" and "30".
                    val goalHour = String.format("%02d", sleepGoal / 60)
                    helper.setText(R.id.tv_goal_sleep_hour, goalHour)
                    val goalMin = String.format("%02d", sleepGoal % 60)
                    helper.setText(R.id.tv_goal_sleep_min, goalMin)
                    //实际睡眠情况
                    helper.setText(R.id.tv_sleep_hour, String.format("%02d", totalTime / 60))
                    helper.setText(R.id.tv_sleep_min, String.format("%02d", totalTime % 60))
                    arrayList = ArrayList()
                    // Each remaining SleepBean becomes one chart segment of its subTime, in list
                    // order, coloured by sleepMode.
                    for (bean in sleepList) {
                        // mode 0 is only charted for DEVICE_OPLAYER devices
                        if (bean.sleepMode == 0 && (BleService.instance.deviceInfo.deviceType != "DEVICE_OPLAYER")) {
                            continue
                        }
                        var i = bean.subTime
                        // Mode 0 is yellow, 1 blue and 2 deep blue; mode 3 and any other mode both
                        // use the gray colour.
                        when (bean.sleepMode) {
                            0 -> {
                                val yellow = R.color.yellow_sleep_color
                                val co = ContextCompat.getColor(OSportApplciation.context(), yellow)
                                (arrayList.add(SleepChart(i, co)))
                            }
                            1 -> {
                                val light = R.color.blue_sleep_color
                                val co = ContextCompat.getColor(OSportApplciation.context(), light)
                                (arrayList.add(SleepChart(i, co)))
                            }
                            2 -> {
                                val deep = R.color.deepblue_sleep_color
                                val co = ContextCompat.getColor(OSportApplciation.context(), deep)
                                (arrayList.add(SleepChart(i, co)))
                            }
                            3 -> {
                                val rem = R.color.gray_date_text_color
                                val co = ContextCompat.getColor(OSportApplciation.context(), rem)
                                (arrayList.add(SleepChart(i, co)))
                            }
                            else -> {
                                AppLogger.logger.debug("默认")
                                val co = ContextCompat.getColor(OSportApplciation.context(), R.color.gray_date_text_color)
                                (arrayList.add(SleepChart(i, co)))
                            }
                        }
                    }
                }
                // Always called, so the chart shows exactly this bind's segments, or none.
                pb.setSleepList(arrayList)
            }
            3 -> { // latest sport record
                // A null item, null data or missing SportBean ends binding with no sport fields
                // touched.
                val bean = item?.data as SportBean? ?: return
                // This row takes its unit from UnitUtils.isMetric(), whereas the distance row
                // reads the CURR_UNIT preference.
                val str = if (UnitUtils.isMetric()) {
                    R.string.kmdistanceunit
                } else {
                    R.string.imdistanceunit
                }
                val unit = OSportApplciation.context().resources.getString(str)

                helper.setText(R.id.tv_sport_distance, UnitUtils.formatDistance(bean.distance))
                helper.setText(R.id.tv_sport_distance_unit, unit)

                val formatCalories = DecimalFormat("0.00").apply {
                    decimalFormatSymbols = DecimalFormatSymbols().apply {
                        decimalSeparator = '.'
                    }
                }.format(bean.calories)

                helper.setText(R.id.tv_sport_kcal, formatCalories)

                // The duration is truncated to Int before formatting.
                val timeStr = TimeFormatUtils.formatDuration(bean.sportTime.toInt())
                helper.setText(R.id.tv_sport_time, timeStr)
                // Titled with the start date as "yyyy-MM-dd HH:mm", for example "2024-05-01
                // 07:30".
                val titleTime = DateFormatter.format(bean.date, "yyyy-MM-dd HH:mm")
                helper.setText(R.id.tv_title_sport_time, titleTime)

                // Models listed in SportConfig.distanceModels show pace (time per distance); all
                // other models show speed.
                if (ArrayUtils.containsValue(SportConfig.distanceModels, bean.model)) {
                    // Both values must be positive so the division has a non-zero divisor; for
                    // example 1800 over a converted distance of 5 gives 360 for formatPace.
                    if (bean.distance > 0 && bean.sportTime > 0) {
                        val convertedDistance = UnitUtils.convertDistance(bean.distance)
                        val speedPace = MathUtils.divide(bean.sportTime, convertedDistance)
                        helper.setText(R.id.tv_sport_pace, UnitUtils.formatPace(speedPace.toFloat()))
                    } else {
                        AppLogger.logger.debug("平均配速为空")
                        // Zero-pace placeholder when distance or time is missing.
                        helper.setText(R.id.tv_sport_pace, "00'00\"")
                    }
                } else {
                    // For other models the field shows the speed per hour: the distance in km times
                    // 1000 (and the mile factor in imperial mode) over sportTime, times 3.6. For
                    // example, 10 km in 3600 s gives 10.0, printed as 10.00 by the 00.00 pattern.
                    val speedPace = MathUtils.divide(
                        if (UnitUtils.isMetric()) {
                            bean.distance * 1000f
                        } else {
                            (bean.distance * 1000f * 0.6213712f)
                        }, bean.sportTime
                    ) * 3.6
                    // The "00.00" pattern pads to two integer digits, so 5.5 shows as "05.50".
                    val pce = DecimalFormat("00.00").apply {
                        decimalFormatSymbols = DecimalFormatSymbols().apply {
                            decimalSeparator = '.'
                        }
                    }.format(speedPace.toFloat())
                    helper.setText(R.id.tv_sport_pace, pce)
                }
                // Both pace and speed show the distance unit text chosen at the top of this
                // branch.
                helper.setText(R.id.ttv_pace_unit, unit)

                // ivIcon and sportIcon are the same tv_sport_icon view fetched twice; the first
                // has its image set per model and the second has its visibility set by the GPS
                // check.
                val ivIcon = helper.getView<ImageView>(R.id.tv_sport_icon)
                val ivTitleIcon = helper.getView<ImageView>(R.id.iv_title_icon)
                val tvTitleType = helper.getView<ThemeTextView>(R.id.tv_title_type)
                val hrLayout = helper.getView<LinearLayout>(R.id.ll_heartrate)
                val paceLayout = helper.getView<LinearLayout>(R.id.tv_pace_unit)
                val kcalLayout = helper.getView<LinearLayout>(R.id.ll_kcal)
                val locationView = helper.getView<TrajectoryView>(R.id.tv_location)
                val sportIcon = helper.getView<ImageView>(R.id.tv_sport_icon)

                // Only for DEVICE_CRP is avgHeart replaced, on this bean, by the mean of stored
                // heart rates during the sport; other devices keep the value the bean already
                // holds.
                if (BleService.instance.deviceInfo.deviceType == "DEVICE_CRP") {
                    bean.avgHeart = computeAverageHeart(bean)
                }
                // Hidden when the device does not support heart rate (the preference defaults to
                // true) or when the average is 0 or less.
                if (!PreferenceUtils.getBoolean("device_support_hr", true) || bean.avgHeart <= 0) {
                    hrLayout.visibility = View.GONE
                } else {
                    hrLayout.visibility = View.VISIBLE
                    helper.setText(R.id.tv_sport_hr, bean.avgHeart.toString())
                }

                //Gps location
                val gpsBeans = GpsBean().query(SportGpsQuery(bean.id))

                // No stored points: the sport icon shows and the trajectory view is hidden, and
                // the reverse when points exist.
                if (gpsBeans.isEmpty()) {
                    sportIcon?.visibility = View.VISIBLE
                    locationView?.visibility = View.GONE
                } else {
                    sportIcon?.visibility = View.GONE
                    locationView?.visibility = View.VISIBLE

                    val locationList_lat = mutableListOf<LatLng>()
                    for (gpsBean in gpsBeans) {
                        // Every stored point must have both coordinates; a null lat or lon throws
                        // NullPointerException here.
                        locationList_lat.add(LatLng(gpsBean.lat!!, gpsBean.lon!!))
                    }
                    locationView?.setLocationList(locationList_lat)
                }

                // Each model sets the title text, its colour and both icons. Unknown models leave
                // the icons and title untouched and are only logged. A recycled row shows the pace
                // and calorie blocks again before a model hides them.
                paceLayout.visibility = View.VISIBLE
                kcalLayout.visibility = View.VISIBLE
                // Models 1 to 5 keep pace and calories shown; 6 hides pace only without GPS
                // points; 7 hides both; 8 to 16 hide both and show calories in the distance slot.
                when (bean.model) {
                    1 -> {//步行
                        val i = R.color.colorSportWalk
                        val s = OSportApplciation.context().resources.getString(R.string.sport_type_walk)
                        ivIcon.setImageResource(R.mipmap.sport_history_walking_big)
                        ivTitleIcon.setImageResource(R.mipmap.sport_walking)
                        tvTitleType.text = s
                        tvTitleType.setTextColor(ContextCompat.getColor(OSportApplciation.context(), i))
                    }
                    2 -> {//跑步
                        val i = R.color.colorSportRun
                        val s = OSportApplciation.context().resources.getString(R.string.sport_type_run)
                        ivIcon.setImageResource(R.mipmap.sport_history_running_big)
                        ivTitleIcon.setImageResource(R.mipmap.sport_running)
                        tvTitleType.text = s
                        tvTitleType.setTextColor(ContextCompat.getColor(OSportApplciation.context(), i))
                    }
                    3 -> {//室内跑步
                        val i = R.color.colorSportRunInDoor
                        val s = OSportApplciation.context().resources.getString(R.string.sport_type_runindoor)
                        ivIcon.setImageResource(R.mipmap.sport_history_run_indoor_big)
                        ivTitleIcon.setImageResource(R.mipmap.sport_runindoor)
                        tvTitleType.text = s
                        tvTitleType.setTextColor(ContextCompat.getColor(OSportApplciation.context(), i))
                    }
                    4 -> {//徒步
                        val i = R.color.colorSportHiking
                        val s = OSportApplciation.context().resources.getString(R.string.sport_type_hiking)
                        ivIcon.setImageResource(R.mipmap.sport_history_hiking_big)
                        ivTitleIcon.setImageResource(R.mipmap.sport_hiking)
                        tvTitleType.text = s
                        tvTitleType.setTextColor(ContextCompat.getColor(OSportApplciation.context(), i))
                    }
                    5 -> {//越野跑
                        // Trail running reuses the running colour and icons and differs only in
                        // its title.
                        val i = R.color.colorSportRun
                        val s = OSportApplciation.context().resources.getString(R.string.sport_type_cross_run)
                        ivIcon.setImageResource(R.mipmap.sport_history_running_big)
                        ivTitleIcon.setImageResource(R.mipmap.sport_running)
                        tvTitleType.text = s
                        tvTitleType.setTextColor(ContextCompat.getColor(OSportApplciation.context(), i))
                    }
                    6 -> {//骑行
                        val i = R.color.colorSportCyc
                        val s = OSportApplciation.context().resources.getString(R.string.sport_type_cycing)
                        ivIcon.setImageResource(R.mipmap.sport_history_cycling_big)
                        ivTitleIcon.setImageResource(R.mipmap.sport_cycling)
                        tvTitleType.text = s
                        tvTitleType.setTextColor(ContextCompat.getColor(OSportApplciation.context(), i))

                        // Repeats the GPS query made above; an empty result means a ride with no
                        // track.
                        val state = GpsBean().query(SportGpsQuery(bean.id)).isEmpty()
                        // Without a track the pace block is hidden and the distance slot shows
                        // calories with the uppercased calorie unit.
                        if (state) {
                            paceLayout.visibility = View.GONE
                            val caloriesText = DecimalFormat("0.00").apply {
                                decimalFormatSymbols = DecimalFormatSymbols().apply {
                                    decimalSeparator = '.'
                                }
                            }.format(bean.calories)
                            helper.setText(R.id.tv_sport_distance, caloriesText)
                            helper.setText(R.id.tv_sport_distance_unit, OSportApplciation.context().resources.getString(R.string.caloriesunit).uppercase())
                            // Calories stay visible in their own block here as well, unlike the
                            // models below that hide it.
                            kcalLayout.visibility = View.VISIBLE
                        }
                    }
                    7 -> {//游泳
                        val i = R.color.colorSportSwim
                        val s = OSportApplciation.context().resources.getString(R.string.sport_type_swim)
                        ivIcon.setImageResource(R.mipmap.sport_history_swimming_big)
                        ivTitleIcon.setImageResource(R.mipmap.sport_swimming)
                        tvTitleType.text = s
                        tvTitleType.setTextColor(ContextCompat.getColor(OSportApplciation.context(), i))

                        // Swimming always shows calories in the distance slot, whatever the GPS
                        // result.
                        val caloriesText = DecimalFormat("0.00").apply {
                            decimalFormatSymbols = DecimalFormatSymbols().apply {
                                decimalSeparator = '.'
                            }
                        }.format(bean.calories)
                        helper.setText(R.id.tv_sport_distance, caloriesText)
                        helper.setText(R.id.tv_sport_distance_unit, OSportApplciation.context().resources.getString(R.string.caloriesunit).uppercase())
                        // Both blocks hidden, so calories appear only once, in the distance slot.
                        kcalLayout.visibility = View.GONE
                        paceLayout.visibility = View.GONE
                    }
                    8 -> {//羽毛球
                        // Badminton reuses the walking colour with its own icons and title.
                        val i = R.color.colorSportWalk
                        val s = OSportApplciation.context().resources.getString(R.string.sport_type_badminton)
                        ivIcon.setImageResource(R.mipmap.sport_history_badminton)
                        ivTitleIcon.setImageResource(R.mipmap.sport_badminton_small)
                        tvTitleType.text = s
                        tvTitleType.setTextColor(ContextCompat.getColor(OSportApplciation.context(), i))

                        // Pace hidden, calories moved into the distance slot and the calorie block
                        // hidden, the same pattern as models 9 to 16.
                        paceLayout.visibility = View.GONE
                        val caloriesText = DecimalFormat("0.00").apply {
                            decimalFormatSymbols = DecimalFormatSymbols().apply {
                                decimalSeparator = '.'
                            }
                        }.format(bean.calories)
                        helper.setText(R.id.tv_sport_distance, caloriesText)
                        helper.setText(R.id.tv_sport_distance_unit, OSportApplciation.context().resources.getString(R.string.caloriesunit).uppercase())
                        kcalLayout.visibility = View.GONE
                    }
                    9 -> {//棒球
                        // Baseball reuses the hiking colour.
                        val i = R.color.colorSportHiking
                        val s = OSportApplciation.context().resources.getString(R.string.sport_type_baseball)
                        ivIcon.setImageResource(R.mipmap.sport_history_baseball)
                        ivTitleIcon.setImageResource(R.mipmap.sport_baseball_small)
                        tvTitleType.text = s
                        tvTitleType.setTextColor(ContextCompat.getColor(OSportApplciation.context(), i))

                        paceLayout.visibility = View.GONE
                        val caloriesText = DecimalFormat("0.00").apply {
                            decimalFormatSymbols = DecimalFormatSymbols().apply {
                                decimalSeparator = '.'
                            }
                        }.format(bean.calories)
                        helper.setText(R.id.tv_sport_distance, caloriesText)
                        helper.setText(R.id.tv_sport_distance_unit, OSportApplciation.context().resources.getString(R.string.caloriesunit).uppercase())
                        kcalLayout.visibility = View.GONE
                    }
                    10 -> {//篮球
                        // Basketball reuses the indoor-running colour.
                        val i = R.color.colorSportRunInDoor
                        val s = OSportApplciation.context().resources.getString(R.string.sport_type_basketball)
                        ivIcon.setImageResource(R.mipmap.sport_history_basketball)
                        ivTitleIcon.setImageResource(R.mipmap.sport_basketball_small)
                        tvTitleType.text = s
                        tvTitleType.setTextColor(ContextCompat.getColor(OSportApplciation.context(), i))

                        paceLayout.visibility = View.GONE
                        val caloriesText = DecimalFormat("0.00").apply {
                            decimalFormatSymbols = DecimalFormatSymbols().apply {
                                decimalSeparator = '.'
                            }
                        }.format(bean.calories)
                        helper.setText(R.id.tv_sport_distance, caloriesText)
                        helper.setText(R.id.tv_sport_distance_unit, OSportApplciation.context().resources.getString(R.string.caloriesunit).uppercase())
                        kcalLayout.visibility = View.GONE
                    }
                    11 -> {//足球
                        // Football reuses the hiking colour.
                        val i = R.color.colorSportHiking
                        val s = OSportApplciation.context().resources.getString(R.string.sport_type_football)
                        ivIcon.setImageResource(R.mipmap.sport_history_football)
                        ivTitleIcon.setImageResource(R.mipmap.sport_football_small)
                        tvTitleType.text = s
                        tvTitleType.setTextColor(ContextCompat.getColor(OSportApplciation.context(), i))

                        paceLayout.visibility = View.GONE
                        val caloriesText = DecimalFormat("0.00").apply {
                            decimalFormatSymbols = DecimalFormatSymbols().apply {
                                decimalSeparator = '.'
                            }
                        }.format(bean.calories)
                        helper.setText(R.id.tv_sport_distance, caloriesText)
                        helper.setText(R.id.tv_sport_distance_unit, OSportApplciation.context().resources.getString(R.string.caloriesunit).uppercase())
                        kcalLayout.visibility = View.GONE
                    }
                    12 -> {//跳绳
                        // Skipping reuses the walking colour.
                        val i = R.color.colorSportWalk
                        val s = OSportApplciation.context().resources.getString(R.string.sport_type_skipping)
                        ivIcon.setImageResource(R.mipmap.sport_history_skipping)
                        ivTitleIcon.setImageResource(R.mipmap.sport_skipping_small)
                        tvTitleType.text = s
                        tvTitleType.setTextColor(ContextCompat.getColor(OSportApplciation.context(), i))

                        paceLayout.visibility = View.GONE
                        val caloriesText = DecimalFormat("0.00").apply {
                            decimalFormatSymbols = DecimalFormatSymbols().apply {
                                decimalSeparator = '.'
                            }
                        }.format(bean.calories)
                        helper.setText(R.id.tv_sport_distance, caloriesText)
                        helper.setText(R.id.tv_sport_distance_unit, OSportApplciation.context().resources.getString(R.string.caloriesunit).uppercase())
                        kcalLayout.visibility = View.GONE
                    }
                    13 -> {//乒乓球
                        // Table tennis reuses the swimming colour.
                        val i = R.color.colorSportSwim
                        val s = OSportApplciation.context().resources.getString(R.string.sport_type_tabletennis)
                        ivIcon.setImageResource(R.mipmap.sport_history_tabletennis)
                        ivTitleIcon.setImageResource(R.mipmap.sport_tabletennis_small)
                        tvTitleType.text = s
                        tvTitleType.setTextColor(ContextCompat.getColor(OSportApplciation.context(), i))

                        paceLayout.visibility = View.GONE
                        val caloriesText = DecimalFormat("0.00").apply {
                            decimalFormatSymbols = DecimalFormatSymbols().apply {
                                decimalSeparator = '.'
                            }
                        }.format(bean.calories)
                        helper.setText(R.id.tv_sport_distance, caloriesText)
                        helper.setText(R.id.tv_sport_distance_unit, OSportApplciation.context().resources.getString(R.string.caloriesunit).uppercase())
                        kcalLayout.visibility = View.GONE
                    }
                    14 -> {//排球
                        // Volleyball reuses the walking colour.
                        val i = R.color.colorSportWalk
                        val s = OSportApplciation.context().resources.getString(R.string.sport_type_volleyball)
                        ivIcon.setImageResource(R.mipmap.sport_history_volleyball)
                        ivTitleIcon.setImageResource(R.mipmap.sport_volleyball_small)
                        tvTitleType.text = s
                        tvTitleType.setTextColor(ContextCompat.getColor(OSportApplciation.context(), i))

                        paceLayout.visibility = View.GONE
                        val caloriesText = DecimalFormat("0.00").apply {
                            decimalFormatSymbols = DecimalFormatSymbols().apply {
                                decimalSeparator = '.'
                            }
                        }.format(bean.calories)
                        helper.setText(R.id.tv_sport_distance, caloriesText)
                        helper.setText(R.id.tv_sport_distance_unit, OSportApplciation.context().resources.getString(R.string.caloriesunit).uppercase())
                        kcalLayout.visibility = View.GONE
                    }
                    15 -> {//瑜伽
                        // Yoga reuses the swimming colour.
                        val i = R.color.colorSportSwim
                        val s = OSportApplciation.context().resources.getString(R.string.sport_type_yoga)
                        ivIcon.setImageResource(R.mipmap.sport_history_yoga)
                        ivTitleIcon.setImageResource(R.mipmap.sport_yoga_small)
                        tvTitleType.text = s
                        tvTitleType.setTextColor(ContextCompat.getColor(OSportApplciation.context(), i))

                        paceLayout.visibility = View.GONE
                        val caloriesText = DecimalFormat("0.00").apply {
                            decimalFormatSymbols = DecimalFormatSymbols().apply {
                                decimalSeparator = '.'
                            }
                        }.format(bean.calories)
                        helper.setText(R.id.tv_sport_distance, caloriesText)
                        helper.setText(R.id.tv_sport_distance_unit, OSportApplciation.context().resources.getString(R.string.caloriesunit).uppercase())
                        kcalLayout.visibility = View.GONE
                    }
                    16 -> {//网球
                        // Tennis reuses the indoor-running colour.
                        val i = R.color.colorSportRunInDoor
                        val s = OSportApplciation.context().resources.getString(R.string.sport_type_tennis)
                        ivIcon.setImageResource(R.mipmap.sport_history_tennis)
                        ivTitleIcon.setImageResource(R.mipmap.sport_type_tennis)
                        tvTitleType.text = s
                        tvTitleType.setTextColor(ContextCompat.getColor(OSportApplciation.context(), i))

                        paceLayout.visibility = View.GONE
                        val caloriesText = DecimalFormat("0.00").apply {
                            decimalFormatSymbols = DecimalFormatSymbols().apply {
                                decimalSeparator = '.'
                            }
                        }.format(bean.calories)
                        helper.setText(R.id.tv_sport_distance, caloriesText)
                        helper.setText(R.id.tv_sport_distance_unit, OSportApplciation.context().resources.getString(R.string.caloriesunit).uppercase())
                        kcalLayout.visibility = View.GONE
                    }
                    else -> {
                        // Icons, title text and colour keep whatever an earlier bind of this
                        // holder set.
                        AppLogger.logger.debug("未知运动  ${bean.model}")
                    }
                }
            }
            10 -> { // ECG
                // A null item, null data or non-ECGBean payload ends binding.
                val bean = item?.data as ECGBean? ?: return
                // The bean's ecgDataArr is passed to the chart view with 0 as the second argument.
                helper.getView<EcgShowView>(R.id.esv_main)
                    .setData(bean.ecgDataArr, 0)
                helper.setText(R.id.tv_last_time, TimeFormatUtils.formatTime(bean.date))
            }
            11 -> { // HRV
                // Two early returns: a null item, then a null ECGBean; a non-ECGBean payload
                // throws ClassCastException.
                if (item == null) {
                    return
                }
                val data = item.data as ECGBean?
                val pb = helper.getView<LevelProgressBar>(R.id.lpb_hrv)
                if (data == null) {
                    return
                }
                // The index is scaled as a share of 155 in percent and truncated: 62 gives 40 and
                // 93 gives 60.
                pb.setCurrX(((data.healthHrvIndex) / 155f * 100).toInt())
                helper.setText(R.id.tv_last_hrv_time, TimeFormatUtils.formatTime(data.date))
                // The bar uses the scaled value, while the text shows the raw index.
                helper.setText(R.id.tv_hrv_line, data.healthHrvIndex.toString())
            }
        }
    }

    /**
     * Returns 0 when the sport has no date; otherwise the window runs from the start date to start
     * plus sportTime seconds, so 1800 from 10:00 ends at 10:30.
     */
    public fun computeAverageHeart(sportBean: SportBean): Int {
        var avgHr = 0
        if (sportBean.date != null) {
            val startDate = sportBean.date!!
            // Date.time is in milliseconds, so sportTime is multiplied by 1000 before it is added.
            val endDate = Date(sportBean.date!!.time + (sportBean.sportTime * 1000))
            AppLogger.logger.debug("getHRAverageByDateComparison: startDate = $startDate")
            AppLogger.logger.debug("getHRAverageByDateComparison: endDate = $endDate")
            // heart rates of the current device recorded during the sport
            val hrs = HeartRateBean().querySorted("date", Sort.DESCENDING) {
                equalTo("deviceAddress", BleService.instance.deviceInfo.bleAddress)
                between("date", startDate, endDate)
            }

            AppLogger.logger.debug(" hrs.size = " + hrs.size + " ")
            var sum = 0
            for (bean in hrs) {
                AppLogger.logger.debug(" hrs = $bean ")
                // The sum is an Int; readings of 120, 130 and 140 add up to 390.
                sum += bean.heartrate
            }
            // Divided by the count at scale 0 and turned to Int, so 390 over 3 gives 130.
            avgHr = MathUtils.divideWithScale(sum, hrs.size, 0).toInt()
        }
        return avgHr
    }
}
