/*
 * Dialog buttons for a device reset. OK posts a DEVICE_ACTION event with "DEVICE_RESET" for
 * EventBus subscribers to carry out, Cancel does nothing else, and both buttons dismiss the
 * dialog.
 */
package app.settings.dialog;

import com.dradanor.orunningplus.view.CommonDialog;

import app.constant.EventKeys;
import app.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

public final class DeviceResetDialogListener implements CommonDialog.OnClickBottomListener {
    public final CommonDialog dialog;

    public DeviceResetDialogListener(CommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancelClick() {
        dialog.dismiss();
    }

    @Override
    public void onOkClick() {
        EventBus.getDefault().post(new EventMessage(EventKeys.DEVICE_ACTION, "DEVICE_RESET"));
        dialog.dismiss();
    }
}
