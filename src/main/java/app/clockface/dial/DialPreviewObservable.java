/*
 * Produces a dial preview as an RxJava source. On subscribe it has the Bluetooth manager write the
 * item's preview into the app's external cache, then decodes that file and emits the bitmap once
 * before completing.
 */
package app.clockface.dial;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.bluetooth.bean.CustomClockDialItem;
import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.function.main.clockface.KCTDialAdapter;

import java.io.File;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class DialPreviewObservable implements ObservableOnSubscribe<Bitmap> {
    public final CustomClockDialItem item;
    public final KCTDialAdapter adapter;

    public DialPreviewObservable(CustomClockDialItem item, KCTDialAdapter adapter, ImageView imageView) {
        this.item = item;
        this.adapter = adapter;
    }

    @Override public final void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
        String dialId = item.dialId;
        File externalCacheDir = OSportApplciation.getContext().getExternalCacheDir();
        // For dialId "7" the file is <externalCacheDir>/dial/7.preview.png; the leading slash in
        // the child name is resolved under the cache directory.
        File file = new File(externalCacheDir, "/dial/" + dialId + ".preview.png");
        KCTBluetoothManager.getInstance().customClockDialDownloadDialPreview(item, file);

        // Decoding starts only after the download call has returned.
        emitter.onNext(BitmapFactory.decodeFile(file.getAbsolutePath()));
        emitter.onComplete();
    }
}
