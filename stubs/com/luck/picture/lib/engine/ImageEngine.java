// Stand-in for the PictureSelector 2.x library (com.luck.picture.lib): its image-loading engine interface.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadImage(Context context, String url, ImageView imageView);
}
