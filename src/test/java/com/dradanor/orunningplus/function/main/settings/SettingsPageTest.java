/*
 * Drives the SettingsFragment inside a Robolectric FragmentActivity and checks what clicks on its
 * rows and buttons lead to: started activities, EventBus events, toasts, preference values and
 * calls on the current band. setUp sets the shared BleService to CONNECTION_FAILED and installs a
 * proxy DeviceManager that records every method name. It then attaches the fragment and registers
 * this test for events. Each test clicks views found by adapter position or id, then checks the
 * recorded events, the band calls and the next started Intent.
 */
package com.dradanor.orunningplus.function.main.settings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.ble.DeviceManager;
import app.constant.IntentKeys;
import app.event.EventMessage;
import app.util.PreferenceUtils;
import com.dradanor.blaupunktcoach.R;
import com.dradanor.orunningplus.function.main.profile.activity.UserInfoActivity;
import com.dradanor.orunningplus.function.web.WebViewActivity;
import com.dradanor.orunningplus.service.BleService;
import com.suke.widget.SwitchButton;
import java.lang.reflect.Proxy;
import java.util.*;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings page (jobs 1-4, 6-8): rows 0 profile, 1 goal, 4 Google Fit, 5 notifications, 6 weather, 7 camera, 10 privacy. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class SettingsPageTest {
    /**
     * Types of the EventMessages received after setUp registers, in the order they arrive.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Names of the DeviceManager methods called on the proxy band, in call order, with duplicates
     * kept.
     */
    private final List<String> band = new ArrayList<>();
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;

    @Subscribe
    public void onEvent(EventMessage m) {
        events.add(m.getType());
    }

    @Before
    public void setUp() {
        // BleService.instance is shared across tests, so each test must start from a disconnected
        // state.
        BleService.instance.updateConnectionState("CONNECTION_FAILED");
        BleService.setCurrentDevice((DeviceManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{DeviceManager.class}, (p, m, a) -> {
                    band.add(m.getName());
                    // A boolean method answers true and any other method answers null; a method
                    // returning another primitive type such as int would make the proxy call throw
                    // when null is unboxed.
                    return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
                }));
        controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup() creates the activity, so the fragment's views inflate
        // with AppTheme.
        controller.get().setTheme(R.style.AppTheme);
        activity = controller.setup().get();
        // commitNow attaches the fragment at once, so its views exist before the looper runs.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SettingsFragment()).commitNow();
        // Runs posted main-looper work, such as the RecyclerView's layout, so row holders are
        // bound before the tests look them up.
        shadowOf(Looper.getMainLooper()).idle();
        // Registered only after setup, so events posted while the fragment was being created are
        // not in the list.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        controller.destroy();
    }

    private View row(int i) {
        RecyclerView rv = activity.findViewById(R.id.rv_settings);
        // A row that is not laid out gives a null holder, and this line then throws a
        // NullPointerException; the tall screen in @Config lets positions up to 10 be found.
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private Intent next() {
        // Robolectric removes the intent it returns, so each call yields the next start, or null
        // when nothing more was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void bandRowsNeedAConnection() {
        // While disconnected, each of the four band rows posts exactly one BLUETOOTH_NOT_CONNECT
        // event and starts nothing.
        for (int i : new int[]{1, 5, 6, 7}) row(i).performClick();
        assertEquals(Collections.nCopies(4, "BLUETOOTH_NOT_CONNECT"), events);
        assertNull(next());
        assertEquals(activity.getString(R.string.set_not_connected), ShadowToast.getTextOfLatestToast());
        // The profile row still opens UserInfoActivity without a connection.
        row(0).performClick();
        assertEquals(UserInfoActivity.class.getName(), next().getComponent().getClassName());
        BleService.instance.updateConnectionState("CONNECTION_SUCCESS");
        row(7).performClick();
        // Once the state is CONNECTION_SUCCESS, row 7 starts an activity with isPhoneOPen set to
        // true.
        assertTrue(next().getBooleanExtra("isPhoneOPen", false));
        row(3).performClick();
        assertTrue(band.contains("findDevice"));
    }

    @Test
    public void privacyUrlTakesTheLanguage() {
        Locale old = Locale.getDefault();
        // GERMAN has the language "de", which the page puts into the file name privacy-de.html;
        // the finally block restores the default so that other tests keep their own.
        Locale.setDefault(Locale.GERMAN);
        try {
            row(10).performClick();
        } finally {
            Locale.setDefault(old);
        }
        // The intent was recorded at click time, so reading it after the locale is restored still
        // shows the German URL.
        Intent intent = next();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://localhost:8080/privacy-de.html", intent.getStringExtra(IntentKeys.URL));
    }

    @Test
    public void googleFitSwitchSetsTheFlag() {
        SwitchButton sb = row(4).findViewById(R.id.sb_item);
        // The argument disables the animation. Switching on writes GOOGLE_FIT_IS_OPEN as true.
        sb.toggle(false);
        assertTrue(PreferenceUtils.INSTANCE.getBoolean("GOOGLE_FIT_IS_OPEN", false));
        row(4).performClick();
        sb.toggle(false);
        // The defaults (false above, true here) are the opposite of the expected values, so an
        // absent key fails both asserts.
        assertFalse(PreferenceUtils.INSTANCE.getBoolean("GOOGLE_FIT_IS_OPEN", true));
    }

    @Test
    public void disconnectAndResetGoThroughDialogs() {
        BleService.instance.updateConnectionState("CONNECTION_SUCCESS");
        activity.findViewById(R.id.tv_disconnect).performClick();
        // Cancel closes the dialog and leaves the band connected.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_common_cancel).performClick();
        assertTrue(BleService.instance.isConnected());
        activity.findViewById(R.id.tv_reset).performClick();
        // Confirming reset posts DEVICE_ACTION and calls deleteDeviceData on the band.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_common_ok).performClick();
        assertTrue(events.contains("DEVICE_ACTION"));
        assertTrue(band.contains("deleteDeviceData"));
        activity.findViewById(R.id.tv_disconnect).performClick();
        // Confirming disconnect calls disconnect on the band, marks the service as disconnected,
        // hides the device actions and shows the not-connected text.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_common_ok).performClick();
        assertTrue(band.contains("disconnect"));
        assertFalse(BleService.instance.isConnected());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_device_actions).getVisibility());
        assertEquals(activity.getString(R.string.device_state_not_conn),
                ((android.widget.TextView) activity.findViewById(R.id.tv_device_state)).getText().toString());
    }
}
