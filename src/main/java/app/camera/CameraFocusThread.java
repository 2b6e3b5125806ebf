/*
 * Background thread that waits briefly and then asks the camera screen's current camera to
 * autofocus, calling back into the screen only when focusing succeeds.
 */
package app.camera;

import android.hardware.Camera;

import com.dradanor.orunningplus.function.camera.CameraActivity;

public final class CameraFocusThread extends Thread {
    public final CameraActivity activity;

    @Override
    public void run() {
        try {
            // An interruption here is only logged, and the focus request still goes ahead.
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Camera mCamera = activity.camera;
        // With no open camera the thread simply ends without focusing.
        if (mCamera != null) {
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public final void onAutoFocus(boolean success, Camera camera) {
                    if (success) {
                        activity.onAutoFocused(camera);
                    }
                }
            });
        }

    }

    public CameraFocusThread(CameraActivity activity) {
        super();
        this.activity = activity;
    }
}
