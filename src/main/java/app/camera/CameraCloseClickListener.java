/*
 * Click listener that passes a tap on the close control to the camera screen's static close
 * handler, using the activity it was built with.
 */
package app.camera;

import android.view.View;

import com.dradanor.orunningplus.function.camera.CameraActivity;

public final class CameraCloseClickListener implements View.OnClickListener {

    public	CameraCloseClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        CameraActivity.onCloseClick(this.activity);
    }

    public final CameraActivity activity;
}
