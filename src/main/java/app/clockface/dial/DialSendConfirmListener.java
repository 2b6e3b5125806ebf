/*
 * Confirmation dialog buttons for sending a dial file. OK hands the path to the connected device
 * through whichever dial interface it implements, and both buttons close the dialog.
 */
package app.clockface.dial;

import com.dradanor.orunningplus.service.BleService;
import com.dradanor.orunningplus.view.CommonDialog;

import app.ble.DeviceManager;
import app.device.DialPushDevice;
import app.device.DialTransferDevice;

public final class DialSendConfirmListener implements CommonDialog.OnClickBottomListener {
    public final CommonDialog dialog;
    public final String filePath;

    public DialSendConfirmListener(CommonDialog dialog, String filePath) {
        this.dialog = dialog;
        this.filePath = filePath;
    }

    @Override
    public void onCancelClick() {
        dialog.dismiss();
    }

    @Override
    public void onOkClick() {
        DeviceManager device = BleService.currentDevice;
        // the dial transfer call differs per connected device type
        if (device instanceof DialPushDevice) {
            ((DialPushDevice) device).pushDial(filePath);
        } else if (device instanceof DialTransferDevice) {
            ((DialTransferDevice) device).transferDial(filePath);
        }
        dialog.dismiss();
    }
}
