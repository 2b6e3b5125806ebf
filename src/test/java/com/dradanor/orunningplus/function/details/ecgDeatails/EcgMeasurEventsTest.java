package com.dradanor.orunningplus.function.details.ecgDeatails;

import android.content.Intent;

import com.dradanor.orunningplus.function.ecg.EcgDetailsActivity;
import com.zjw.zhbraceletsdk.bean.EcgInfo;
import com.zjw.zhbraceletsdk.bean.PpgInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import app.event.EventMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Slips E.7 (the screen receives the band's samples) and E.1 (PPG alone is not saved). */
@RunWith(RobolectricTestRunner.class)
public class EcgMeasurEventsTest {
    @Test public void samplesArriveAndOnlyAnEcgReadingIsSaved() {
        ActivityController<EcgMeasurActivity> controller = Robolectric.buildActivity(EcgMeasurActivity.class).setup();
        EcgMeasurActivity activity = controller.get();

        EventBus.getDefault().post(new EventMessage("PPG_INFO_DATA", new PpgInfo(Arrays.asList(0.5f, 1.2f))));
        assertEquals("0.5|1.2|", activity.getPpgDataBuilder().toString());
        activity.saveEcgData();
        assertNull(shadowOf(activity).getNextStartedActivity());

        EventBus.getDefault().post(new EventMessage("ECG_INFO_DATA",
                new EcgInfo(72, 120, 80, 60, 30, 40, 50, 85, true, false, Arrays.asList(0.1f))));
        assertEquals("0.1|", activity.getEcgDataBuilder().toString());
        activity.saveEcgData();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EcgDetailsActivity.class.getName(), next.getComponent().getClassName());

        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }
}
