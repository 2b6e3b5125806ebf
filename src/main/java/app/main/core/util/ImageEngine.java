package app.main.core.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/** The picture selector's image loader: shows a picked image from its content URI or file path. */
public final class ImageEngine implements com.luck.picture.lib.engine.ImageEngine {
    private static volatile ImageEngine instance;

    private ImageEngine() {
    }

    public static ImageEngine createEngine() {
        if (instance == null) {
            synchronized (ImageEngine.class) {
                if (instance == null) instance = new ImageEngine();
            }
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        imageView.setImageURI(Uri.parse(url));
    }
}
