/*
 * Robolectric run with native graphics on a fixed screen qualifier that drives the real main
 * screen and writes what it draws to PNG files. Before any activity starts, it writes a small dial
 * file into target/dials, adds one custom clock dial to the Bluetooth manager singleton, and
 * starts a DialServer on port 8089 serving that folder. The finally block stops the server even
 * when a step throws. Each tab is clicked in turn, the main looper is given time to run, and the
 * decor view is saved as a picture.
 */
package com.dradanor.orunningplus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.dradanor.blaupunktcoach.R;
import com.dradanor.orunningplus.function.details.sleepDetails.SleepDetailsActivity;
import com.dradanor.orunningplus.function.main.MainActivity;
import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.bluetooth.bean.CustomClockDialItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import dialserver.DialServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the host's part only. It starts the dial server stand-in, launches the main screen,
 * shows each page and the sleep details, and writes a screenshot of each to target/screens/. Run
 * with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test public void start() throws Exception {
        // This relative path is resolved against the working directory of the run.
        File dials = new File("target/dials");
        dials.mkdirs();
        // The file only has to exist, so the folder has a dial to serve.
        Files.write(new File(dials, "sport.bin").toPath(), new byte[]{1, 2, 3});
        KCTBluetoothManager.getInstance().customClockDials.add(new CustomClockDialItem("custom-1", Color.rgb(0, 137, 123)));
        DialServer server = new DialServer(8089, dials).start();
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // tabs and names are paired by index, so both arrays must keep the same length and
            // order.
            int[] tabs = {R.id.tab_today, R.id.tab_cards, R.id.tab_sport, R.id.tab_dials, R.id.tab_settings};
            String[] names = {"today", "cards", "sport", "dials", "settings"};
            for (int i = 0; i < tabs.length; i++) {
                activity.findViewById(tabs[i]).performClick();
                settle();
                screenshot(activity.getWindow().getDecorView(), new File("target/screens/" + names[i] + ".png"));
            }
            SleepDetailsActivity sleep = Robolectric.buildActivity(SleepDetailsActivity.class).setup().get();
            // The tv_left view is clicked, then the looper is given time to run, so the result of
            // the click shows in the picture.
            sleep.findViewById(R.id.tv_left).performClick();
            settle();
            screenshot(sleep.getWindow().getDecorView(), new File("target/screens/sleep.png"));
        } finally {
            server.stop();
        }
    }

    private static void settle() throws InterruptedException {
        // Twenty rounds of idling the main looper with 50 ms real sleeps, about one second, let
        // work posted from other threads reach the main thread and run.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void screenshot(View view, File file) throws Exception {
        // 720×1280 px at xhdpi (density 2) is 360×640 dp, the size set in the qualifier.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Creates target/screens on the first write.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
