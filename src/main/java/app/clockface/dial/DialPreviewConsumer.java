/*
 * RxJava consumer that puts each emitted dial preview bitmap into the ImageView captured at
 * construction, replacing what it showed before.
 */
package app.clockface.dial;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dradanor.orunningplus.function.main.clockface.KCTDialAdapter;

import io.reactivex.functions.Consumer;

public final class DialPreviewConsumer implements Consumer<Bitmap> {
    public final ImageView imageView;

    public DialPreviewConsumer(KCTDialAdapter adapter, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override public void accept(Bitmap bitmap) {
        // A null bitmap clears the image.
        imageView.setImageBitmap(bitmap);
    }
}
