// Stand-in for the PictureSelector 2.x library: the entry that holds the calling Activity.
package com.luck.picture.lib;

import android.app.Activity;

public final class PictureSelector {
    public final Activity activity;

    public PictureSelector(Activity activity) {
        this.activity = activity;
    }
}
