/*
 * Edits one band reminder, chosen by the RemindBean type in the launching intent. The page has an
 * on/off switch and a time window, plus an interval for the sedentary type only. initData restores
 * the stored reminder of that type, or defaults for the type, and passes the values through the
 * picker callbacks. Taps open pickers built from the same lists. save replaces the stored reminder
 * of the type, sends it to the connected band and closes the page.
 */
package com.dradanor.orunningplus.function.advanced

import android.view.View
import app.reminder.ui.OptionPickListener
import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.RemindBean
import com.dradanor.orunningplus.service.BleService
import com.dradanor.orunningplus.view.PickerView.OptionsPickerView
import com.suke.widget.SwitchButton
import com.vicpin.krealmextensions.delete
import com.vicpin.krealmextensions.queryFirst
import com.vicpin.krealmextensions.save

/** One reminder (sedentary, do-not-disturb or smart wake-up: the RemindBean type in EXTRA_TYPE): on/off, interval, time window. */
class ReminderSetActivity : BaseActivity() {
    @JvmField var type = TYPE_SEDENTARY
    /**
     * Sedentary reminder interval in minutes; only 15 to 180 in steps of 15 match a picker entry.
     */
    @JvmField var interval = 60
    /**
     * Kind codes given to OptionPickListener to tell the start and end time pickers apart from the
     * interval picker, which is kind 0.
     */
    @JvmField var startTimeType = 1
    @JvmField var endTimeType = 2
    @JvmField var startHour = 9
    @JvmField var startMinute = 0
    @JvmField var endHour = 18
    @JvmField var endMinute = 0
    @JvmField var startTimeText = ""
    @JvmField var endTimeText = ""
    /**
     * Picker entries as text. Selections are indices, so an hour or minute is its own index, and
     * an interval of 60 is index 3.
     */
    private val intervals = (1..12).map { "${it * 15}" }
    private val hours = (0..23).map { "$it" }
    private val minutes = (0..59).map { "$it" }
    private lateinit var sbOpen: SwitchButton

    override fun getLayoutId() = R.layout.activity_reminder_set

    override fun initView() {
        type = intent.getIntExtra(EXTRA_TYPE, TYPE_SEDENTARY)
        setTitle(when (type) { TYPE_DISTURB -> R.string.settings_disturb; TYPE_WAKE_UP -> R.string.settings_wake_up; else -> R.string.settings_sedentary })
        sbOpen = findViewById(R.id.sb_open)!!
        // Only the sedentary reminder has an interval, so the interval row is hidden for the other
        // types.
        if (type != TYPE_SEDENTARY) findViewById<View>(R.id.ll_interval)!!.visibility = View.GONE
    }

    override fun initData() {
        val saved = RemindBean().queryFirst { equalTo("type", type) }
        when {
            saved != null -> {
                sbOpen.isChecked = saved.open
                // A null saved interval keeps the 60-minute default, but null saved times become
                // 0.
                interval = saved.interval ?: interval
                startHour = saved.startHour ?: 0; startMinute = saved.startMinute ?: 0
                endHour = saved.endHour ?: 0; endMinute = saved.endMinute ?: 0
            }
            // With nothing stored, do-not-disturb defaults to 22:00–07:00 and wake-up to
            // 06:30–07:00, while sedentary keeps 09:00–18:00 from the fields.
            type == TYPE_DISTURB -> { startHour = 22; endHour = 7 }
            type == TYPE_WAKE_UP -> { startHour = 6; startMinute = 30; endHour = 7 }
        }
        // An interval missing from the list gives indexOf -1, so index 0 (15 minutes) is used
        // instead.
        listener(0).onOptionsSelect(intervals.indexOf("$interval").coerceAtLeast(0), 0, 0, null)
        listener(startTimeType).onOptionsSelect(startHour, startMinute, 0, null)
        listener(endTimeType).onOptionsSelect(endHour, endMinute, 0, null)
    }

    override fun initListeners() {
        for (id in intArrayOf(R.id.tv_time_interval, R.id.tv_time_start, R.id.tv_time_end, R.id.btn_save)) findViewById<View>(id)!!.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_time_interval -> pick(0, R.string.set_remind_interval, intervals.indexOf("$interval"), 0)
            R.id.tv_time_start -> pick(startTimeType, R.string.set_remind_start, startHour, startMinute)
            R.id.tv_time_end -> pick(endTimeType, R.string.set_remind_end, endHour, endMinute)
            R.id.btn_save -> save()
        }
    }

    private fun listener(kind: Int) =
        if (kind == 0) OptionPickListener(this, 0, intervals, getString(R.string.minuteshort), null, "")
        else OptionPickListener(this, kind, hours, "", minutes, ":")

    private fun pick(kind: Int, title: Int, sel1: Int, sel2: Int) =
        OptionsPickerView(this, listener(kind)).show(getString(title), if (kind == 0) intervals else hours, if (kind == 0) null else minutes, sel1, sel2)

    /** Stores the reminder (one per type) and sends it to the band. */
    fun save() {
        val bean = RemindBean(type = type, open = sbOpen.isChecked, interval = interval, startHour = startHour,
            startMinute = startMinute, endHour = endHour, endMinute = endMinute)
        // Deleting by type before saving means this save leaves one reminder of the type in the
        // store.
        RemindBean().delete { equalTo("type", type) }
        bean.save()
        // Without a current device the reminder is only stored; wake-up and any other type go
        // through setReminder.
        BleService.currentDevice?.let {
            when (type) { TYPE_SEDENTARY -> it.setSedentaryRemind(bean); TYPE_DISTURB -> it.setDoNotDisturb(bean); else -> it.setReminder(bean) }
        }
        finish()
    }

    companion object {
        const val EXTRA_TYPE = "REMIND_TYPE"
        const val TYPE_SEDENTARY = RemindBean.TYPE_SEDENTARY
        const val TYPE_DISTURB = RemindBean.TYPE_DISTURB
        /** RemindBean type of the smart wake-up window (RemindBean's own types end at 3, heart rate). */
        const val TYPE_WAKE_UP = 4
    }
}
