/*
 * Custom View that paints a faint full track ring, an arc over it for the set share, and up to
 * three centred items: the value text, the unit text and a tinted icon. Setters only store state
 * and call invalidate. onDraw works out every size again from the smaller side of the view on each
 * pass. setDefaultColor, and setIconAndColor through it, clears any gradient, so the start and end
 * colours have to be set after it to take effect.
 */
package com.dradanor.orunningplus.view.Progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.dradanor.blaupunktcoach.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * A ring of the today page: the share done (setPercent, a full ring until it is set), a value in
 * the centre, a unit below it (attribute cpvBottom) and an optional icon above it. The ring is
 * drawn in one colour, or from start to end colour when both are set (blood pressure).
 */
class CircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    /**
     * Readable from outside through getCenter, which tests use to check the shown value; it starts
     * as "0".
     */
    var center = "0"
        private set
    private var bottom: String
    private var percent = 1f
    private var color: Int
    private var startColor: Int? = null
    private var endColor: Int? = null
    private var icon: Drawable? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView)
        bottom = a.getString(R.styleable.CircleProgressView_cpvBottom) ?: ""
        color = a.getColor(R.styleable.CircleProgressView_cpvColor, ContextCompat.getColor(context, R.color.colorPrimary))
        a.recycle()
    }

    fun setCenterInt(value: Int) = setCenterStr(value.toString())

    /**
     * "0.0#" gives one or two decimals with '.' in any locale: 4.5 gives "4.5", 200 gives "200.0",
     * 3.456 gives "3.46".
     */
    fun setCenterFloat(value: Float) = setCenterStr(DecimalFormat("0.0#", DecimalFormatSymbols(Locale.US)).format(value))

    fun setCenterStr(text: String) {
        center = text
        invalidate()
    }

    fun setCenterAndBottomStr(centerText: String, bottomText: String) {
        // The unit is stored before setCenterStr, so its single invalidate redraws both texts.
        bottom = bottomText
        setCenterStr(centerText)
    }

    /** Share of the goal, 0..1; values outside are clamped, NaN (a zero goal) counts as 0. */
    fun setPercent(value: Float) {
        percent = if (value.isNaN()) 0f else value.coerceIn(0f, 1f)
        invalidate()
    }

    fun setIconAndColor(@DrawableRes iconRes: Int, @ColorInt iconColor: Int) {
        // mutate gives this view its own drawable state, so the tint is not shared with other
        // users of the same resource.
        icon = ContextCompat.getDrawable(context, iconRes)?.mutate()?.apply { setTint(iconColor) }
        setDefaultColor(iconColor)
    }

    fun setDefaultColor(@ColorInt value: Int) {
        color = value
        startColor = null
        endColor = null
        invalidate()
    }

    fun setStartColor(@ColorInt value: Int) {
        startColor = value
        invalidate()
    }

    fun setEndColor(@ColorInt value: Int) {
        endColor = value
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        // The stroke is 1/12 and the radius 5/12 of the smaller side, e.g. 240 px gives stroke 20
        // and radius 100, so the ring stays inside the view. Only a zero width or height makes r
        // not positive.
        val stroke = minOf(width, height) / 12f
        val r = minOf(width, height) / 2f - stroke
        if (r <= 0) return
        rect.set(cx - r, cy - r, cx + r, cy + r)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = stroke
        paint.strokeCap = Paint.Cap.ROUND
        // The paint is reused from the last pass; without this reset, an old gradient would colour
        // the grey track.
        paint.shader = null
        paint.color = 0x22000000
        canvas.drawArc(rect, 0f, 360f, false, paint)
        val s = startColor
        val e = endColor
        paint.color = color
        // The sweep runs start, end, start, so the colour meets itself where the ring closes; if
        // only one of the two colours is set, the plain colour is used.
        if (s != null && e != null) paint.shader = SweepGradient(cx, cy, intArrayOf(s, e, s), null)
        // -90 starts the arc at the top and it sweeps clockwise, e.g. percent 0.25 gives 90
        // degrees.
        canvas.drawArc(rect, -90f, 360f * percent, false, paint)
        paint.shader = null
        paint.style = Paint.Style.FILL
        paint.textAlign = Paint.Align.CENTER
        paint.color = Color.DKGRAY
        paint.textSize = r / 2.4f
        // drawText takes the baseline, so it is lowered by a third of the text size to look
        // centred, e.g. r 100 gives size 41.7 and a baseline 13.9 px below the centre.
        canvas.drawText(center, cx, cy + paint.textSize / 3, paint)
        paint.color = Color.GRAY
        paint.textSize = r / 4.5f
        canvas.drawText(bottom, cx, cy + r / 2, paint)
        icon?.let {
            // The icon is a square of r/2.5 whose top is 0.8 r above the centre: r 100 gives a 40
            // px icon from 80 to 40 px above the centre, above the value text.
            val d = (r / 2.5f).toInt()
            val top = (cy - r * 0.8f).toInt()
            it.setBounds((cx - d / 2).toInt(), top, (cx + d / 2).toInt(), top + d)
            it.draw(canvas)
        }
    }
}
