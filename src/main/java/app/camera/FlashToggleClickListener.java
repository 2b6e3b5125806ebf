/*
 * Cycles the camera flash from off to on to auto and back to off on each tap, skips modes the
 * device does not list, and updates the flash button icon to match. It reads the live parameters
 * from the camera screen's current camera, changes only the flash mode and writes them back with
 * setParameters. Nothing happens when no camera is open, the parameters are null or the device
 * reports no flash modes.
 */
package app.camera;

import android.hardware.Camera;
import android.view.View;
import android.widget.ImageButton;

import com.dradanor.blaupunktcoach.R;
import com.dradanor.orunningplus.function.camera.CameraActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FlashToggleClickListener implements View.OnClickListener {

    public 	FlashToggleClickListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        CameraActivity cameraActivity = this.activity;
        Camera mCamera = cameraActivity.camera;
        if (mCamera != null) {
            if (mCamera.getParameters() != null) {
                final Camera.Parameters parameters = mCamera.getParameters();
                final List<String> supportedFlashModes = parameters.getSupportedFlashModes();
                if (supportedFlashModes != null) {
                    final String flashMode = parameters.getFlashMode();
                    // From off, the flash moves to on only when on is listed; otherwise no branch
                    // matches and the mode stays off.
                    if (Intrinsics.areEqual("off", flashMode) && supportedFlashModes.contains("on")) {
                        parameters.setFlashMode("on");
                        mCamera.setParameters(parameters);
                        ImageButton onButton = (ImageButton) cameraActivity.findCachedViewById(R.id.openLight);
                        Intrinsics.checkNotNull(onButton);
                        onButton.setImageResource(R.mipmap.camera_flash_on);
                    } else if (Intrinsics.areEqual("on", flashMode)) {
                        if (supportedFlashModes.contains("auto")) {
                            parameters.setFlashMode("auto");
                            ImageButton autoButton = (ImageButton) cameraActivity.findCachedViewById(R.id.openLight);
                            Intrinsics.checkNotNull(autoButton);
                            autoButton.setImageResource(R.mipmap.camera_flash_auto);
                        } else {
                            if (!supportedFlashModes.contains("off")) {
                                return;
                            }
                            parameters.setFlashMode("off");
                            ImageButton offButton = (ImageButton) cameraActivity.findCachedViewById(R.id.openLight);
                            Intrinsics.checkNotNull(offButton);
                            offButton.setImageResource(R.mipmap.camera_flash_off);
                        }
                        // One write covers both the auto and the off result of the on branch.
                        mCamera.setParameters(parameters);
                    } else if (Intrinsics.areEqual("auto", flashMode) && supportedFlashModes.contains("off")) {
                        parameters.setFlashMode("off");
                        mCamera.setParameters(parameters);
                        ImageButton lightButton = (ImageButton) cameraActivity.findCachedViewById(R.id.openLight);
                        Intrinsics.checkNotNull(lightButton);
                        lightButton.setImageResource(R.mipmap.camera_flash_off);
                    }
                }
            }
        }
    }

    public final CameraActivity activity;
}
