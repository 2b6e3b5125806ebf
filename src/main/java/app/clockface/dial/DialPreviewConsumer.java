package app.clockface.dial;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.dradanor.orunningplus.function.main.clockface.KCTDialAdapter;

import io.reactivex.functions.Consumer;

/**
 * Puts each emitted preview bitmap into the ImageView given at construction.
 */
public final class DialPreviewConsumer<T> implements Consumer {
    public final ImageView imageView;

    public DialPreviewConsumer(KCTDialAdapter adapter, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override public void accept(Object obj) {
        // obj must be a Bitmap or null; null clears the image.
        Bitmap bitmap = (Bitmap) obj;
        imageView.setImageBitmap(bitmap);
    }
}
