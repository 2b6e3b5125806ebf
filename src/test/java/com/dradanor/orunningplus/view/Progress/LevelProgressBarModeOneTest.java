package com.dradanor.orunningplus.view.Progress;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.dradanor.blaupunktcoach.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;

/** Slips E.2 (mode 1 reads four colours) and E.3 (the label colour attribute is a colour). */
@RunWith(RobolectricTestRunner.class)
public class LevelProgressBarModeOneTest {
    @Test public void modeOneDrawsFourSegmentsInTheGivenLabelColour() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.modelType, "1")
                .addAttribute(R.attr.scaleTextColor, "#ff00ff00")
                .build();
        LevelProgressBar bar = new LevelProgressBar(activity, attrs);
        bar.setTextArr(new String[]{"a", "b", "c", "d"}).setLevel(50, 0.5f);
        bar.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 400, 120);
        bar.draw(new Canvas(Bitmap.createBitmap(400, 120, Bitmap.Config.ARGB_8888)));

        Field textColor = LevelProgressBar.class.getDeclaredField("TextColor");
        textColor.setAccessible(true);
        assertEquals(0xff00ff00, textColor.getInt(bar));
    }
}
