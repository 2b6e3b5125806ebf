/*
 * Robolectric tests for the ECG screens: live samples drawn while measuring, the timed measurement
 * and its save, the details, report and HRV pages opened from a sticky event, and PDF sharing.
 * Before each test the ECG table and sticky events are cleared, RxJava's computation scheduler is
 * replaced by a TestScheduler so that timers move only when told, and a device at "AA:BB" is
 * connected. After each test the RxJava plugins are reset and sticky events cleared, so scheduler
 * and event state do not carry over.
 */
package com.dradanor.orunningplus.function.ecg;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.dradanor.blaupunktcoach.R;
import com.dradanor.orunningplus.bean.BluetoothDeviceInfo;
import com.dradanor.orunningplus.bean.ECGBean;
import com.dradanor.orunningplus.bean.UserInfo;
import com.dradanor.orunningplus.function.details.ecgDeatails.EcgMeasurActivity;
import com.dradanor.orunningplus.function.web.WebViewActivity;
import com.dradanor.orunningplus.service.BleService;
import com.vicpin.krealmextensions.RealmExtensionsKt;
import com.zjw.zhbraceletsdk.ZhBand;
import com.zjw.zhbraceletsdk.bean.EcgInfo;
import com.zjw.zhbraceletsdk.bean.PpgInfo;
import com.zjw.zhbraceletsdk.ui.EcgReportView;
import com.zjw.zhbraceletsdk.ui.EcgView;
import com.zjw.zhbraceletsdk.ui.PpgView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.event.EventMessage;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 22-24: ECG measurement and save, ECG report, HRV. */
@RunWith(RobolectricTestRunner.class)
public class EcgJobsTest {
    /**
     * A virtual clock: work scheduled on it runs only when advanceTimeBy moves it forward.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before public void setUp() {
        RealmExtensionsKt.deleteAll(new ECGBean());
        EventBus.getDefault().removeAllStickyEvents();
        // Every request for the computation scheduler returns the virtual clock; tests that need
        // work to run at once swap in the trampoline instead.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        BleService.instance.connect(new BluetoothDeviceInfo("AA:BB", "ZH", BleService.DEVICE_ZH));
    }

    @After public void tearDown() {
        RxJavaPlugins.reset();
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static List<ECGBean> saved() { return RealmExtensionsKt.queryAll(new ECGBean()); }

    /**
     * Unboxes Float varargs into a float[] for assertArrayEquals; a null element throws a
     * NullPointerException.
     */
    private static float[] floats(Float... f) {
        float[] r = new float[f.length];
        for (int i = 0; i < f.length; i++) r[i] = f[i];
        return r;
    }

    @Test public void measureDrawsSamplesAndSavesOncePerSecond() throws Exception {
        EcgMeasurActivity a = Robolectric.buildActivity(EcgMeasurActivity.class).setup().get();
        ZhBand band = ZhBand.getInstance();
        band.sendEcgInfo(new EcgInfo(70, 110, 70, 1, 2, 3, 4, 5, true, false, Arrays.asList(0.1f, 0.2f)));
        band.sendEcgInfo(new EcgInfo(72, 120, 80, 60, 30, 40, 50, 85, true, false, Arrays.asList(0.5f, 1.2f)));
        band.sendPpgInfo(new PpgInfo(Arrays.asList(3f)));
        // Samples from both ECG packets must be drawn in arrival order (0.1, 0.2, 0.5, 1.2). The
        // heart-rate text must show 85, the last of the eight numbers in the latest packet.
        assertArrayEquals(floats(0.1f, 0.2f, 0.5f, 1.2f), ((EcgView) a.findViewById(R.id.ecg_view)).getPoints(), 0f);
        assertArrayEquals(floats(3f), ((PpgView) a.findViewById(R.id.ppg_view)).getPoints(), 0f);
        assertEquals("85", ((TextView) a.findViewById(R.id.tv_hr)).getText().toString());

        a.findViewById(R.id.btn_measuring).performClick();
        // Six virtual seconds run the countdown to zero. Then the button text resets and one
        // record is saved for "AA:BB". Its samples are joined with a "|" after each value, and its
        // eight values come from the latest packet. The record is posted as a sticky event, and
        // the details screen is started.
        clock.advanceTimeBy(6, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Seconds left: 0", ((TextView) a.findViewById(R.id.tv_count_down)).getText().toString());
        assertEquals("Start measuring", ((TextView) a.findViewById(R.id.btn_measuring)).getText().toString());
        assertEquals(1, saved().size());
        ECGBean b = saved().get(0);
        assertEquals("AA:BB", b.getAddress());
        assertEquals("0.1|0.2|0.5|1.2|", b.getEcgDataArr());
        assertEquals("3.0|", b.getPpgDataArr());
        assertEquals(Arrays.asList(72, 120, 80, 60, 30, 40, 50, 85), Arrays.asList(b.getHr(), b.getSbp(), b.getDbp(),
                b.getHealthHrvIndex(), b.getHealthFatigueIndex(), b.getHealthLoadIndex(), b.getHealthBodyIndex(), b.getHealtHeartIndex()));
        assertSame(b, EventBus.getDefault().getStickyEvent(EventMessage.class).getData());
        assertEquals(EcgDetailsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Two saves at the start of a later second: the second finds the first and writes nothing.
        long second = System.currentTimeMillis() / 1000;
        while (System.currentTimeMillis() / 1000 == second) Thread.sleep(5);
        // The loop above spins in 5 ms sleeps until a new wall-clock second begins, so both calls
        // fall within one second. The total of 2 is the earlier measured record plus exactly one
        // new record.
        a.saveEcgData();
        a.saveEcgData();
        assertEquals(2, saved().size());
    }

    /**
     * With no ECG samples, saving must write nothing, even after a PPG sample arrives. It must
     * post no sticky event and start no screen. Once the activity is destroyed it must no longer
     * be registered with EventBus.
     */
    @Test public void withoutEcgSamplesTheSaveOnlyLogs() {
        ActivityController<EcgMeasurActivity> c = Robolectric.buildActivity(EcgMeasurActivity.class).setup();
        EcgMeasurActivity a = c.get();
        a.saveEcgData();
        ZhBand.getInstance().sendPpgInfo(new PpgInfo(Arrays.asList(1f)));
        a.saveEcgData();
        assertTrue(saved().isEmpty());
        assertNull(EventBus.getDefault().getStickyEvent(EventMessage.class));
        assertNull(shadowOf(a).getNextStartedActivity());
        c.destroy(); // the screen stops receiving samples
        assertFalse(EventBus.getDefault().isRegistered(a));
    }

    /**
     * Posts a sticky ECG_DETAIL_DATA event that the details, report and HRV screens read when
     * created. EventBus keeps this same object, so a caller can still change the returned bean
     * before a screen reads it.
     */
    private static ECGBean record(int heartIndex) {
        ECGBean b = new ECGBean();
        b.setEcgDataArr("0.5|1.2|");
        b.setHr(72);
        b.setHealthHrvIndex(62);
        b.setHealtHeartIndex(heartIndex);
        EventBus.getDefault().postSticky(new EventMessage("ECG_DETAIL_DATA", b));
        return b;
    }

    @Test public void detailsAndReportShowTheRecord() {
        // The trampoline runs report work at once on the calling thread, so the curve and header
        // are ready after one looper idle.
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        record(88);
        UserInfo u = BleService.instance.getUserInfo();
        // Copies a fresh UserInfo's default name, and the report line is expected to show nothing
        // after "Name:".
        u.setName(new UserInfo().getName()); // no name set
        u.setGender(2);
        // A birthday 30 years and one day back gives an age of 30, and gender 2 is expected to
        // read "Female". Height 170.0 and weight 60.0 come from user info that this test does not
        // set.
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -30);
        birth.add(Calendar.DAY_OF_MONTH, -1);
        u.setBirthday(birth.getTime());
        EcgDetailsActivity d = Robolectric.buildActivity(EcgDetailsActivity.class).setup().get();
        assertTrue(((TextView) d.findViewById(R.id.tv_ecg_summary)).getText().toString().contains("Heart rate: 72 bpm"));
        d.findViewById(R.id.btn_ecg_report).performClick();
        Intent next = shadowOf(d).getNextStartedActivity();
        assertEquals(EcgReportActivity.class.getName(), next.getComponent().getClassName());

        EcgReportActivity r = Robolectric.buildActivity(EcgReportActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Name:   Gender: Female  Age: 30  Height: 170.0  Weight: 60.0  Heart index: 88 ",
                ((TextView) r.findViewById(R.id.tv_top)).getText().toString());
        assertArrayEquals(floats(0.5f, 1.2f), ((EcgReportView) r.findViewById(R.id.ecg_peport_view)).getPoints(), 0f);

        // Share: a PDF and an ACTION_SEND for it; the second tap within a second is dropped.
        r.findViewById(R.id.btn_shareinpdf).performClick();
        r.findViewById(R.id.iv_share).performClick();
        // The started intent carries the send intent under EXTRA_INTENT. That send intent must
        // have type application/pdf, and a non-empty ecg_report.pdf must exist in the cache
        // folder.
        Intent send = shadowOf(r).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        assertTrue(new File(r.getCacheDir(), "ecg_report.pdf").length() > 0);
        assertNull(shadowOf(r).getNextStartedActivity());
    }

    /**
     * Parsing of "0.5|x|1.2|" must stop at "x", so only 0.5 is drawn and 1.2 is dropped. No error
     * may reach RxJava's global handler, which is captured into unhandled.
     */
    @Test public void reportCurveStopsQuietlyAtASampleThatIsNoNumber() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> Schedulers.trampoline());
        List<Throwable> unhandled = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(unhandled::add);
        record(88).setEcgDataArr("0.5|x|1.2|");
        EcgReportActivity r = Robolectric.buildActivity(EcgReportActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(floats(0.5f), ((EcgReportView) r.findViewById(R.id.ecg_peport_view)).getPoints(), 0f);
        assertTrue(unhandled.isEmpty());
    }

    /**
     * Heart index 70 gets the first advice, 71 and 90 the second, and 91 the third, so the bands
     * change between 70 and 71 and between 90 and 91. Each advice text must contain the lowercased
     * label of its band.
     */
    @Test public void hrvAdviceFollowsHeartIndexBands() {
        int[] index = {70, 71, 90, 91};
        int[] advice = {R.string.hrv_help_health_proposal_text1, R.string.hrv_help_health_proposal_text2,
                R.string.hrv_help_health_proposal_text2, R.string.hrv_help_health_proposal_text3};
        // the heart bar's labels (mode 11) for the same bands
        int[] label = {R.string.settings_general, R.string.good, R.string.good, R.string.optimal};
        for (int i = 0; i < index.length; i++) {
            record(index[i]);
            // Each round shows the same HRV index of 62 from record(). The help button must open
            // the web screen loading help_url, and h.finish() ends the round before the next
            // record is posted.
            HrvActivity h = Robolectric.buildActivity(HrvActivity.class).setup().get();
            String text = ((TextView) h.findViewById(R.id.tv_hrv_text)).getText().toString();
            assertTrue(text.startsWith(h.getString(advice[i])));
            assertTrue(h.getString(advice[i]).contains(h.getString(label[i]).toLowerCase()));
            assertEquals(String.valueOf(index[i]), ((TextView) h.findViewById(R.id.tv_hrv_4)).getText().toString());
            assertEquals("62", ((TextView) h.findViewById(R.id.tv_hrv_index)).getText().toString());
            h.findViewById(R.id.iv_help).performClick();
            WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, shadowOf(h).getNextStartedActivity()).setup().get();
            assertEquals(h.getString(R.string.help_url), shadowOf((WebView) w.findViewById(R.id.wv_main)).getLastLoadedUrl());
            h.finish();
        }
    }
}
