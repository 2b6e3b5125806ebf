package app.camera;

import android.view.View;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.dradanor.orunningplus.function.camera.CameraActivity;

import app.main.core.util.ImageEngine;
import g.l.a.a.p0;
import g.l.a.a.q0;

import java.util.Objects;

/**
 * Opens the picture selector from the camera screen, using the shared ImageEngine.
 */
public final class PhotoPickClickListener implements View.OnClickListener {

    public PhotoPickClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        CameraActivity cameraActivity = this.activity;
        // A listener built with a null activity fails here, before any selector is created.
        Objects.requireNonNull(cameraActivity);
        q0 selector = new q0(cameraActivity);
        p0 picker = new p0(selector, 1);
        picker.a_4.Q = 4;
        picker.c(ImageEngine.createEngine());
        PictureSelectionConfig selectionConfig = picker.a_4;
        selectionConfig.F = 0;
        selectionConfig.G = 0;
        selectionConfig.f0 = false;
        selectionConfig.E = 1;
        selectionConfig.j0 = true;
        selectionConfig.c0 = true;
        picker.a(188);
    }

    public final CameraActivity activity;
}
