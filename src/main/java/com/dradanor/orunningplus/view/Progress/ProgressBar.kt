/*
 * Custom View that draws the full width as a faint pill for the track, then a second pill in the
 * set colour over its left part for the share. It reads cpvColor from the same styleable set as
 * CircleProgressView. Because percent starts at 0, nothing is filled until setPercent is called.
 */
package com.dradanor.orunningplus.view.Progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.dradanor.blaupunktcoach.R

/** A flat rounded bar filled to the share set by setPercent (0..1), in the colour of cpvColor. */
class ProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private val color: Int
    private var percent = 0f

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView)
        color = a.getColor(R.styleable.CircleProgressView_cpvColor, ContextCompat.getColor(context, R.color.colorPrimary))
        a.recycle()
    }

    /** Values outside 0..1 are clamped; NaN (a zero goal) counts as 0. */
    fun setPercent(value: Float) {
        percent = if (value.isNaN()) 0f else value.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val h = height.toFloat()
        rect.set(0f, 0f, width.toFloat(), h)
        paint.color = 0x22000000
        canvas.drawRoundRect(rect, h / 2, h / 2, paint)
        // With no share, only the track is drawn.
        if (percent <= 0f) return
        // The fill is never narrower than the bar is high, so a small share still shows a round
        // cap: height 20, width 300 and share 0.02 give 20 px, not 6.
        rect.right = maxOf(h, width * percent)
        paint.color = color
        canvas.drawRoundRect(rect, h / 2, h / 2, paint)
    }
}
