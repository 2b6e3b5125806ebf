// Stand-in for the KCT band SDK (com.kct.bluetooth), which is not served here. It plays the band: the custom dials it
// holds, their previews, and the dial files it was pushed.
package com.kct.bluetooth;

import android.graphics.Bitmap;

import com.kct.bluetooth.bean.CustomClockDialItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class KCTBluetoothManager {
    private static final KCTBluetoothManager INSTANCE = new KCTBluetoothManager();
    /** The custom dials on the band. */
    public final List<CustomClockDialItem> customClockDials = new ArrayList<>();
    /** The dial files the band took, in order. */
    public final List<File> receivedDials = new ArrayList<>();

    public static KCTBluetoothManager getInstance() {
        return INSTANCE;
    }

    /** Writes the preview of the dial into file as a PNG before it returns. */
    public void customClockDialDownloadDialPreview(CustomClockDialItem item, File file) {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(item.color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            file.delete();
        }
    }

    /** The band takes a dial file; false when there is no such file. */
    public boolean pushDial(File file) {
        if (!file.isFile()) {
            return false;
        }
        receivedDials.add(file);
        return true;
    }
}
