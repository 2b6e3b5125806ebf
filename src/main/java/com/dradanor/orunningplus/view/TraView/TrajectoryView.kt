/*
 * Custom View that plots a list of LatLng points as one connected path. setLocationList stores a
 * copy and asks for a redraw. On each pass, onDraw works out the bounding box, one scale factor
 * and the offsets from the current points and view size, then strokes the path and marks the first
 * and last points. Longitude maps to x and latitude to y, and degrees are treated as flat units.
 */
package com.dradanor.orunningplus.view.TraView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.dradanor.blaupunktcoach.R
import com.google.android.gms.maps.model.LatLng

/**
 * Draws a GPS track as a line fitted into the view (one scale for both axes, so the shape is
 * kept), with a green start point and a red end point.
 */
class TrajectoryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    private var locations: List<LatLng> = emptyList()

    fun setLocationList(list: MutableList<LatLng>) {
        // The copy keeps later changes to the caller's list out of the drawing until this is
        // called again.
        locations = ArrayList(list)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (locations.isEmpty()) return
        // The padding is 12 dp on each side.
        val pad = 12f * resources.displayMetrics.density
        val minLat = locations.minOf { it.latitude }
        val maxLat = locations.maxOf { it.latitude }
        val minLon = locations.minOf { it.longitude }
        val maxLon = locations.maxOf { it.longitude }
        val w = width - 2 * pad
        val h = height - 2 * pad
        // This is the larger of the two ranges. A single point or all-equal points give 0, which
        // is replaced by 1, and the track then shrinks to a dot in the middle. For example, a lat
        // range of 0.01 and a lon range of 0.02 in a 600×400 inner area give scale 20000: 400 px
        // wide and 200 px high.
        val span = maxOf(maxLat - minLat, maxLon - minLon).takeIf { it > 0 } ?: 1.0
        val scale = minOf(w, h) / span
        // centred; latitude grows upwards
        val ox = pad + (w - (maxLon - minLon) * scale) / 2
        val oy = pad + (h - (maxLat - minLat) * scale) / 2
        fun x(p: LatLng) = (ox + (p.longitude - minLon) * scale).toFloat()
        // Measuring from maxLat flips the axis, because screen y grows downwards.
        fun y(p: LatLng) = (oy + (maxLat - p.latitude) * scale).toFloat()
        path.reset()
        locations.forEachIndexed { i, p -> if (i == 0) path.moveTo(x(p), y(p)) else path.lineTo(x(p), y(p)) }
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 3f * resources.displayMetrics.density
        paint.strokeJoin = Paint.Join.ROUND
        paint.color = ContextCompat.getColor(context, R.color.colorPrimary)
        canvas.drawPath(path, paint)
        paint.style = Paint.Style.FILL
        paint.color = Color.GREEN
        // The end dots have a radius of 1.5 stroke widths.
        canvas.drawCircle(x(locations.first()), y(locations.first()), paint.strokeWidth * 1.5f, paint)
        paint.color = Color.RED
        canvas.drawCircle(x(locations.last()), y(locations.last()), paint.strokeWidth * 1.5f, paint)
    }
}
