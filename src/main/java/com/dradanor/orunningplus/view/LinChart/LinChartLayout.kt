package com.dradanor.orunningplus.view.LinChart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.dradanor.blaupunktcoach.R

/**
 * Sleep bar chart: one bar per day slot (7 for a week, 28–31 for a month), its height the day's
 * minutes against the longest day, stacked in the colours of its segments.
 */
class LinChartLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var entries: List<SleepLineChartData> = emptyList()
    private var widthPx = 0

    /** [type] is 0 for a week, 1 for a month; the pages already give one entry per day slot. */
    fun setData(list: MutableList<SleepLineChartData>, widthPx: Int, type: Int) {
        entries = list.toList()
        this.widthPx = widthPx
    }

    /** Rebuilds the bars from the last setData. */
    fun setView() {
        removeAllViews()
        orientation = HORIZONTAL
        val max = entries.maxOfOrNull { it.minutes }?.takeIf { it > 0 } ?: 1f
        val slot = if (entries.isEmpty()) 0 else widthPx / entries.size
        entries.forEach { addView(Bar(context, it, it.minutes / max), LayoutParams(slot, LayoutParams.MATCH_PARENT)) }
    }

    private class Bar(context: Context, val day: SleepLineChartData, val share: Float) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private val colors = intArrayOf(
            R.color.yellow_sleep_color, R.color.blue_sleep_color, R.color.deepblue_sleep_color, R.color.gray_date_text_color
        ).map { ContextCompat.getColor(context, it) }

        override fun onDraw(canvas: Canvas) {
            val segments = day.data ?: return
            val total = segments.sumOf { it.subTime.toDouble() }.toFloat()
            if (total <= 0f) return
            val gap = width / 5f
            var bottom = height.toFloat()
            val barHeight = height * share
            for (s in segments) {
                val h = barHeight * s.subTime.toFloat() / total
                paint.color = colors[s.sleepMode.coerceIn(0, 3)]
                canvas.drawRect(gap, bottom - h, width - gap, bottom, paint)
                bottom -= h
            }
        }
    }
}
