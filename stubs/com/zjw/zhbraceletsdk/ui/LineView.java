// Stand-in for the ZH band SDK (com.zjw.zhbraceletsdk), which is not served: the drawing shared by its
// EcgView, PpgView and EcgReportView.
package com.zjw.zhbraceletsdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/** Draws the last {@code capacity} points given to setLinePoint: the line grows from the left, then moves left. */
public class LineView extends View {
    private final float[] points;
    private int count;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    LineView(Context context, AttributeSet attrs, int capacity, int color) {
        super(context, attrs);
        points = new float[capacity];
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(color);
    }

    public void setLinePoint(float y) {
        if (count == points.length) System.arraycopy(points, 1, points, 0, --count);
        points[count++] = y;
        postInvalidate();
    }

    /** The points now shown, oldest first. */
    public float[] getPoints() {
        float[] copy = new float[count];
        System.arraycopy(points, 0, copy, 0, count);
        return copy;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count < 2) return;
        float min = points[0], max = points[0];
        for (int i = 1; i < count; i++) { min = Math.min(min, points[i]); max = Math.max(max, points[i]); }
        float range = max - min == 0 ? 1 : max - min, h = getHeight() - paint.getStrokeWidth() * 2;
        float step = (float) getWidth() / (points.length - 1);
        path.reset();
        for (int i = 0; i < count; i++) {
            float x = step * i, y = paint.getStrokeWidth() + h * (max - points[i]) / range;
            if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
        }
        canvas.drawPath(path, paint);
    }
}
