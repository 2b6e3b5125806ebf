/*
 * Switches the camera screen to the next camera. It releases the current camera, advances the id
 * with wraparound, opens the new camera and restarts the preview on the existing surface.
 */
package app.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;

import com.dradanor.orunningplus.function.camera.CameraActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchCameraClickListener implements View.OnClickListener {

    public	SwitchCameraClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        CameraActivity cameraActivity = this.activity;
        cameraActivity.releaseCamera();
        // The id wraps around: with two cameras, id 1 becomes (1+1)%2 = 0.
        cameraActivity.cameraId = (cameraActivity.cameraId + 1) % Camera.getNumberOfCameras();
        int cameraId = cameraActivity.cameraId;
        Camera mCamera = null;

        try {
            mCamera = Camera.open(cameraId);
        } catch (Exception ignored) {
            // the camera stays null when it cannot be opened
        }

        // A failed open stores null here, and startPreview is still called with it when a surface
        // holder exists.
        cameraActivity.camera = (mCamera);
        SurfaceHolder holder = cameraActivity.surfaceHolder;
        if (holder != null) {
            Camera currentCamera = cameraActivity.camera;
            Intrinsics.checkNotNull(holder);
            cameraActivity.startPreview(currentCamera, holder);
        }
    }

    public final CameraActivity activity;
}
