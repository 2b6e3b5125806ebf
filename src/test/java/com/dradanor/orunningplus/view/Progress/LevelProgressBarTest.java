/*
 * Builds LevelProgressBar from attribute sets made by Robolectric and draws it on a bitmap canvas.
 * For modelType 1 it checks the label colour stored in a private field. For modelType 2 it records
 * the coloured lines, to check that sleep segments meet end to start and take widths in proportion
 * to their values.
 */
package com.dradanor.orunningplus.view.Progress;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dradanor.blaupunktcoach.R;
import com.dradanor.orunningplus.bean.SleepChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Mode 1 reads four colours and a label colour; mode 2 gives each sleep segment its share. */
@RunWith(RobolectricTestRunner.class)
public class LevelProgressBarTest {
    @Test public void modeOneDrawsFourSegmentsInTheGivenLabelColour() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The attributes are given as strings and parsed as the view reads them; "#ff00ff00"
        // becomes the colour int 0xff00ff00.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.modelType, "1")
                .addAttribute(R.attr.scaleTextColor, "#ff00ff00")
                .build();
        LevelProgressBar bar = new LevelProgressBar(activity, attrs);
        bar.setTextArr(new String[]{"a", "b", "c", "d"}).setLevel(50, 0.5f);
        bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 400, 120);
        // Measures, lays out and draws at 400×120, so that the mode 1 drawing code runs with four
        // labels and level 50.
        bar.draw(new Canvas(Bitmap.createBitmap(400, 120, Bitmap.Config.ARGB_8888)));

        // TextColor is private, so reflection is used to read the colour the constructor took from
        // scaleTextColor.
        Field textColor = LevelProgressBar.class.getDeclaredField("TextColor");
        textColor.setAccessible(true);
        assertEquals(0xff00ff00, textColor.getInt(bar));
    }

    @Test public void modeTwoEndsEachSleepSegmentWhereTheNextBegins() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LevelProgressBar bar = new LevelProgressBar(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.modelType, "2").build());
        bar.setSleepList(Arrays.asList(new SleepChart(1f, Color.RED), new SleepChart(3f, Color.BLUE)));
        bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 400, 40);
        List<float[]> segments = new ArrayList<>();
        // This Canvas subclass overrides drawLine to record each line instead of drawing it.
        bar.draw(new Canvas(Bitmap.createBitmap(400, 40, Bitmap.Config.ARGB_8888)) {
            @Override public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                // Lines drawn in Color.GRAY are skipped, which leaves only the sleep segments.
                if (paint.getColor() != Color.GRAY) segments.add(new float[]{startX, stopX});
            }
        });
        assertEquals(2, segments.size());
        assertEquals(segments.get(1)[0], segments.get(0)[1], 0.01f);
        // The values 1 and 3 give the second segment three times the first one's end point; for
        // example, if the first ends at x = 100, the second runs from 100 to 400.
        assertEquals(3 * segments.get(0)[1], segments.get(1)[1] - segments.get(1)[0], 0.01f);
    }
}
