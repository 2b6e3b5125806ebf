/*
 * Opens the PictureSelector gallery from the camera screen with the chosen settings and an image
 * engine. The selection is returned to the activity under the request code passed to forResult, so
 * the activity's result handling must use the same code.
 */
package app.camera;

import android.view.View;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.dradanor.orunningplus.function.camera.CameraActivity;

import app.main.core.util.ImageEngine;

import java.util.Objects;

public final class PhotoPickClickListener implements View.OnClickListener {

    public PhotoPickClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        CameraActivity cameraActivity = this.activity;
        Objects.requireNonNull(cameraActivity);
        PictureSelector selector = new PictureSelector(cameraActivity);
        PictureSelectionModel picker = new PictureSelectionModel(selector, 1);
        // Shows four thumbnails per grid row.
        picker.selectionConfig.imageSpanCount = 4;
        picker.imageEngine(ImageEngine.createEngine());
        PictureSelectionConfig selectionConfig = picker.selectionConfig;
        selectionConfig.maxSelectNum = 0;
        selectionConfig.minSelectNum = 0;
        // Hides the in-picker camera entry; enablePreview and zoomAnim turn on image preview and
        // its zoom animation.
        selectionConfig.isCamera = false;
        selectionConfig.selectionMode = 1;
        selectionConfig.enablePreview = true;
        selectionConfig.zoomAnim = true;
        picker.forResult(188);
    }

    public final CameraActivity activity;
}
