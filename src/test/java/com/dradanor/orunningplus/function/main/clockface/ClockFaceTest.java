/*
 * Robolectric tests for the dials tab: listing dials from a local DialServer or a local file,
 * previewing the band's custom dials, and sending a dial to a band one send at a time with a
 * timeout. settle() alternates main-looper idling with short real sleeps, so that work on other
 * threads, such as downloads and decoding, can post results back before the assertions.
 */
package com.dradanor.orunningplus.function.main.clockface;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dradanor.blaupunktcoach.R;
import com.dradanor.orunningplus.bean.BluetoothDeviceInfo;
import com.dradanor.orunningplus.function.main.MainActivity;
import com.dradanor.orunningplus.service.BleService;
import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.bluetooth.bean.CustomClockDialItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import dialserver.DialServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClockFaceTest {
    /**
     * Forty rounds of idle plus a 25 ms sleep give about a second of real time. Each round runs
     * whatever other threads have posted to the main looper since the last round.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /**
     * Opens the main screen, taps the dials tab and returns the fragment now in main_container;
     * the cast fails if another page is shown there.
     */
    private static ClockFaceFragment open() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_dials).performClick();
        settle();
        return (ClockFaceFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private static void tapDial(ClockFaceFragment page) {
        RecyclerView list = page.requireView().findViewById(R.id.rv_dials);
        // Measuring and laying out at 720 pixels wide creates the row views that getChildAt needs.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1000);
        list.getChildAt(0).performClick();
    }

    /**
     * Serves a folder holding one 2-byte file on port 8089. With a custom dial of BLUE on the
     * band, its preview must be filled with blue. The first tap starts a send, and a second tap
     * during that send only shows dial_send_tip. Confirming the dialog must hand blue.bin with its
     * 2 bytes to the band manager and clear isSending. The finally block stops the server even
     * when an assertion fails.
     */
    @Test public void serverDialGoesToTheConnectedKctBand() throws Exception {
        File folder = Files.createTempDirectory("dials").toFile();
        Files.write(new File(folder, "blue.bin").toPath(), new byte[]{7, 7});
        DialServer server = new DialServer(8089, folder).start();
        try {
            BleService.instance.connect(new BluetoothDeviceInfo("AA:BB:CC:DD:EE:01", "band", BleService.DEVICE_KCT));
            KCTBluetoothManager.getInstance().customClockDials.add(new CustomClockDialItem("c1", Color.BLUE));
            ClockFaceFragment page = open();
            RecyclerView custom = page.requireView().findViewById(R.id.rv_custom_dials);
            custom.measure(0, 0);
            custom.layout(0, 0, 720, 200);
            settle();
            ImageView preview = custom.getChildAt(0).findViewById(R.id.iv_dial_preview);
            assertEquals(Color.BLUE, ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(5, 5));
            tapDial(page);
            assertTrue(page.isSending);
            tapDial(page);
            assertEquals(page.getString(R.string.dial_send_tip), ShadowToast.getTextOfLatestToast());
            settle();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_common_ok).performClick();
            settle();
            File taken = KCTBluetoothManager.getInstance().receivedDials.get(0);
            assertEquals("blue.bin", taken.getName());
            assertTrue(Files.readAllBytes(taken.toPath()).length == 2);
            assertFalse(page.isSending);
        } finally {
            server.stop();
        }
    }

    /**
     * With no server, opening the tab must show dial_load_failed. Writing dials/local.bin and
     * calling initData() again lists that local dial, so a tap starts a send.
     */
    @Test public void withoutServerTheLocalDialTimesOutAndFreesThePage() throws Exception {
        ClockFaceFragment page = open();
        assertEquals(page.getString(R.string.dial_load_failed), ShadowToast.getTextOfLatestToast());
        File local = new File(page.requireContext().getFilesDir(), "dials/local.bin");
        local.getParentFile().mkdirs();
        Files.write(local.toPath(), new byte[]{1});
        page.initData();
        settle();
        tapDial(page);
        assertTrue(page.isSending);

        // Leave the Dials tab during the send and come back: the old timer goes with its page.
        MainActivity activity = (MainActivity) page.requireActivity();
        activity.showPage(0);
        activity.showPage(3);
        settle();
        ClockFaceFragment again = (ClockFaceFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // Trace: the old send started at time 0. After one half the new page starts its own send,
        // and the second half reaches the old timeout while the new page must still be sending.
        // The third half completes the new page's timeout, which must clear isSending and show
        // dial_send_failed.
        Duration half = Duration.ofSeconds(ClockFaceFragment.SEND_TIMEOUT_SECONDS / 2);
        shadowOf(Looper.getMainLooper()).idleFor(half);
        tapDial(again);
        shadowOf(Looper.getMainLooper()).idleFor(half);
        assertTrue(again.isSending);
        shadowOf(Looper.getMainLooper()).idleFor(half);
        assertFalse(again.isSending);
        assertEquals(again.getString(R.string.dial_send_failed), ShadowToast.getTextOfLatestToast());
    }
}
