package com.dradanor.orunningplus.view.ecg

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.dradanor.blaupunktcoach.R

/**
 * Draws stored ECG samples ("|"-separated numbers) as one line across the view width, scaled
 * between the lowest and highest sample. Samples before [start] are skipped; text that is not a
 * number is ignored.
 */
class EcgShowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
    }
    private val path = Path()
    private var samples: List<Float> = emptyList()

    fun setData(data: String?, start: Int) {
        samples = data.orEmpty().split('|').mapNotNull { it.trim().toFloatOrNull() }.drop(maxOf(start, 0))
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (samples.size < 2) return
        val min = samples.minOrNull()!!
        val range = (samples.maxOrNull()!! - min).takeIf { it > 0 } ?: 1f
        val pad = paint.strokeWidth + 2
        val h = height - 2 * pad
        val step = width.toFloat() / (samples.size - 1)
        path.reset()
        samples.forEachIndexed { i, v ->
            val y = pad + h - (v - min) / range * h
            if (i == 0) path.moveTo(0f, y) else path.lineTo(i * step, y)
        }
        paint.strokeWidth = 1.5f * resources.displayMetrics.density
        paint.color = ContextCompat.getColor(context, R.color.colorBred)
        canvas.drawPath(path, paint)
    }
}
