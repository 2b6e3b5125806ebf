// Stand-in for the PictureSelector 2.x library: the selection model, here backed by Android's own gallery pick.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.engine.ImageEngine;

public final class PictureSelectionModel {
    public final PictureSelector selector;
    public final PictureSelectionConfig selectionConfig = new PictureSelectionConfig();

    /** @param chooseMode 1 = images */
    public PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        selectionConfig.chooseMode = chooseMode;
    }

    /** Android's gallery draws its own thumbnails, so the engine is not needed. */
    public PictureSelectionModel imageEngine(ImageEngine engine) {
        return this;
    }

    /** Opens the gallery; the picked image returns to the Activity's onActivityResult with requestCode. */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK).setType(selectionConfig.chooseMode == 1 ? "image/*" : "*/*");
        if (selectionConfig.selectionMode != 1) intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        selector.activity.startActivityForResult(intent, requestCode);
    }
}
