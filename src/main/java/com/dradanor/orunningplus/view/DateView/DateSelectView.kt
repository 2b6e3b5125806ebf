package com.dradanor.orunningplus.view.DateView

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.common.sport.util.DateUtil
import com.dradanor.blaupunktcoach.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Shows the selected day (or week, Monday first as in DateUtil, or month) between two arrows
 * that step it back and forward, never past today, and tells the listener. The unit follows the
 * view id: an id ending in "week" or "month" steps by that unit, any other by a day. The calendar
 * icon (day of month) is shown once an icon listener is set, which opens the date picker.
 */
class DateSelectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    interface OnDateChangeListener {
        fun onChange(date: Date)
    }

    companion object {
        /** The day last picked in the date picker; the next setIconText of that day adopts it. */
        @JvmStatic
        var pickedDate: Date? = null
    }

    private val tvDate: TextView
    private val tvIcon: TextView
    private var listener: OnDateChangeListener? = null
    private var date: Date = Date()
    private val unit by lazy {
        val name = runCatching { resources.getResourceEntryName(id) }.getOrDefault("")
        when {
            name.endsWith("week") -> Calendar.WEEK_OF_YEAR
            name.endsWith("month") -> Calendar.MONTH
            else -> Calendar.DAY_OF_MONTH
        }
    }

    init {
        gravity = Gravity.CENTER_VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_date_select, this, true)
        tvDate = findViewById(R.id.tv_date_select)!!
        tvIcon = findViewById(R.id.tv_date_icon)!!
        findViewById<View>(R.id.tv_date_prev)!!.setOnClickListener { step(-1) }
        findViewById<View>(R.id.tv_date_next)!!.setOnClickListener { step(1) }
        show()
    }

    fun setListener(l: OnDateChangeListener) {
        listener = l
    }

    fun setIconListener(l: OnClickListener) {
        tvIcon.visibility = View.VISIBLE
        tvIcon.setOnClickListener(l)
    }

    /** Sets the icon text, the day of month of the page's day; a picked day of that number becomes this view's day. */
    fun setIconText(text: String) {
        tvIcon.text = text
        pickedDate?.let {
            if (Calendar.getInstance().apply { time = it }.get(Calendar.DAY_OF_MONTH).toString() == text) date = it
            pickedDate = null
        }
        show()
    }

    fun step(amount: Int) {
        val c = Calendar.getInstance().apply { time = date; add(unit, amount) }
        if (c.time.after(Date())) c.time = Date()
        if (sameUnit(c.time, date)) return
        date = c.time
        show()
        listener?.onChange(date)
    }

    private fun sameUnit(a: Date, b: Date) = label(a) == label(b)

    private fun label(d: Date): String = when (unit) {
        Calendar.MONTH -> SimpleDateFormat("yyyy-MM", Locale.US).format(d)
        Calendar.WEEK_OF_YEAR -> {
            val c = DateUtil.getCalendar(DateUtil.getFirstDayOfWeek(d))
            val f = SimpleDateFormat("MM-dd", Locale.US)
            f.format(c.time) + " ~ " + f.format(c.apply { add(Calendar.DAY_OF_MONTH, 6) }.time)
        }
        else -> SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d)
    }

    private fun show() {
        tvDate.text = label(date)
        findViewById<View>(R.id.tv_date_next)!!.isEnabled = !sameUnit(date, Date())
    }
}
