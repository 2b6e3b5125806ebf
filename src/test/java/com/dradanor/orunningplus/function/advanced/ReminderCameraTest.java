/*
 * Robolectric tests for the advanced settings list, the reminder screen's picker dialogs and save,
 * the camera screen's flash button and the band status handler that drives the camera. Before each
 * test a dynamic proxy is installed as the current device. Every device call is then recorded in
 * the band map under its method name with its first argument, and the tests read that map to see
 * what reached the band.
 */
package com.dradanor.orunningplus.function.advanced;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.ble.DeviceManager;
import com.dradanor.blaupunktcoach.R;
import com.dradanor.orunningplus.bean.RemindBean;
import com.dradanor.orunningplus.function.camera.CameraActivity;
import com.dradanor.orunningplus.function.settings.SystemSetActivity;
import com.dradanor.orunningplus.service.BleService;
import java.lang.reflect.Proxy;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import com.dradanor.orunningplus.manager.UETManager;
import android.os.Environment;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Advanced rows open reminders (job 5), picks show on rows and saves reach the band (job 9), flash cycles (job 10), the band drives the camera (job 11). */
@RunWith(RobolectricTestRunner.class)
public class ReminderCameraTest {
    /**
     * Maps each device method name to the first argument of its latest call, or to null for calls
     * without arguments; a repeated call overwrites the earlier entry.
     */
    private final Map<String, Object> band = new HashMap<>();

    @Before
    public void setUp() {
        BleService.setCurrentDevice((DeviceManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{DeviceManager.class}, (p, m, a) -> {
                    band.put(m.getName(), a == null ? null : a[0]);
                    // Boolean-returning device methods get TRUE so callers see success; every
                    // other return type gets null.
                    return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
                }));
    }

    /**
     * Collects every NumberPicker under v depth-first, so the wheels come out in the order they
     * appear in the layout tree.
     */
    private static void pick(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pick(((ViewGroup) v).getChildAt(i), out);
    }

    /** Taps a row, sets the picker wheels and presses OK. */
    private static String choose(ReminderSetActivity a, int rowId, int... values) {
        // Fails if the dialog has a different number of wheels than values given, and sets the
        // values on the wheels in tree order. After OK the main looper is idled so the row's text
        // update has run before the text is read.
        a.findViewById(rowId).performClick();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        pick(d.getWindow().getDecorView(), wheels);
        assertEquals(values.length, wheels.size());
        for (int i = 0; i < values.length; i++) wheels.get(i).setValue(values[i]);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) a.findViewById(rowId)).getText().toString();
    }

    @Test
    public void advancedRowOpensSedentaryReminder() {
        // The settings list must hold four rows, and the second row must start the reminder screen
        // with the sedentary type in EXTRA_TYPE.
        SystemSetActivity s = Robolectric.setupActivity(SystemSetActivity.class);
        RecyclerView rv = s.findViewById(R.id.rv_settings);
        assertEquals(4, rv.getAdapter().getItemCount());
        rv.getChildAt(1).performClick();
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(ReminderSetActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(RemindBean.TYPE_SEDENTARY, next.getIntExtra(ReminderSetActivity.EXTRA_TYPE, 0));
    }

    @Test
    public void sedentaryPicksShowAndSaveReachesTheBand() {
        Intent in = new Intent().putExtra(ReminderSetActivity.EXTRA_TYPE, RemindBean.TYPE_SEDENTARY);
        ReminderSetActivity a = Robolectric.buildActivity(ReminderSetActivity.class, in).setup().get();
        // Wheel value 1 on the interval picker is expected to show as "30 …" and later reach the
        // band as an interval of 30, so the wheel position is not the interval itself.
        assertTrue(choose(a, R.id.tv_time_interval, 1).startsWith("30 "));
        // Time rows show hour and minute without zero padding, so 8 and 5 read "8 : 5".
        assertEquals("8 : 5", choose(a, R.id.tv_time_start, 8, 5).trim());
        assertEquals("20 : 30", choose(a, R.id.tv_time_end, 20, 30).trim());
        // Saving must send one RemindBean through setSedentaryRemind with the picked values and
        // finish the screen. It must also keep the values, so that a new screen for the same type
        // shows the end time again.
        a.findViewById(R.id.btn_save).performClick();
        RemindBean sent = (RemindBean) band.get("setSedentaryRemind");
        assertEquals(Integer.valueOf(30), sent.getInterval());
        assertEquals(Integer.valueOf(8), sent.getStartHour());
        assertEquals(Integer.valueOf(30), sent.getEndMinute());
        assertTrue(a.isFinishing());
        ReminderSetActivity again = Robolectric.buildActivity(ReminderSetActivity.class, in).setup().get();
        assertEquals("20 : 30", ((TextView) again.findViewById(R.id.tv_time_end)).getText().toString().trim());
    }

    @Test
    public void doNotDisturbGoesToItsCommand() {
        Intent in = new Intent().putExtra(ReminderSetActivity.EXTRA_TYPE, RemindBean.TYPE_DISTURB);
        ReminderSetActivity a = Robolectric.buildActivity(ReminderSetActivity.class, in).setup().get();
        // Do-not-disturb hides the interval row, and saving without any picks must send a start
        // hour of 22 through setDoNotDisturb.
        assertEquals(View.GONE, a.findViewById(R.id.ll_interval).getVisibility());
        a.findViewById(R.id.btn_save).performClick();
        assertEquals(Integer.valueOf(22), ((RemindBean) band.get("setDoNotDisturb")).getStartHour());
    }

    @Test
    public void flashCyclesOffOnAuto() {
        // Opening the camera screen must call setCameraMode with true. Starting from flash off,
        // each tap must move to the next mode in the order on, auto, off and show the matching
        // icon.
        CameraActivity a = Robolectric.setupActivity(CameraActivity.class);
        assertEquals(Boolean.TRUE, band.get("setCameraMode"));
        Camera camera = Camera.open(0);
        Camera.Parameters p = camera.getParameters();
        shadowOf(p).setSupportedFlashModes("off", "on", "auto");
        p.setFlashMode("off");
        camera.setParameters(p);
        // Assigned directly so the flash button acts on this camera, whose supported modes were
        // just set to the three tested ones.
        a.camera = camera;
        ImageButton light = a.findViewById(R.id.openLight);
        String[] modes = {"on", "auto", "off"};
        int[] icons = {R.mipmap.camera_flash_on, R.mipmap.camera_flash_auto, R.mipmap.camera_flash_off};
        for (int i = 0; i < 3; i++) {
            light.performClick();
            assertEquals(modes[i], camera.getParameters().getFlashMode());
            assertEquals(icons[i], shadowOf(light.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void bandStatusesOpenShootAndCloseTheCamera() {
        // Status 52 must start the camera screen, 54 must save one picture into the app's external
        // pictures folder, and 53 must finish the screen. The looper is idled after each status
        // because the screen's reactions run on the main thread.
        UETManager manager = new UETManager();
        manager.OnResult(true, 52);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), open.getComponent().getClassName());
        CameraActivity a = Robolectric.buildActivity(CameraActivity.class, open).setup().get();
        a.camera = Camera.open(0);
        manager.OnResult(true, 54);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, a.getExternalFilesDir(Environment.DIRECTORY_PICTURES).list().length);
        manager.OnResult(true, 53);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}
