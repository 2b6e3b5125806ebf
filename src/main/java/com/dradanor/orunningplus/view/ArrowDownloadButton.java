/*
 * Draws a down arrow of three stroked lines in the view's centre. After startAnimating, each frame
 * also draws an arc that grows by 6 degrees from the top and schedules the next frame.
 */
package com.dradanor.orunningplus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A send button drawn as a down arrow; while animating, a ring sweeps round it. */
public class ArrowDownloadButton extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean animating;
    private float sweep;

    public ArrowDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(0xFF2E7D32);
    }

    public void startAnimating() {
        animating = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is inset by the 4 px stroke width, so the ring stays inside the view. For
        // example, a 100 by 80 view gives r = 40 - 4 = 36.
        float w = getWidth(), h = getHeight(), cx = w / 2, r = Math.min(w, h) / 2 - 4;
        canvas.drawLine(cx, h * 0.25f, cx, h * 0.7f, paint);
        canvas.drawLine(cx - w * 0.15f, h * 0.55f, cx, h * 0.7f, paint);
        canvas.drawLine(cx + w * 0.15f, h * 0.55f, cx, h * 0.7f, paint);
        if (animating) {
            canvas.drawArc(cx - r, h / 2 - r, cx + r, h / 2 + r, -90, sweep, false, paint);
            // At 6 degrees a frame, a full turn takes 60 frames. At 360 the sweep wraps to 0, so
            // the ring empties and grows again.
            sweep = (sweep + 6) % 360;
            // The next frame is requested only while animating is set.
            postInvalidateOnAnimation();
        }
    }
}
