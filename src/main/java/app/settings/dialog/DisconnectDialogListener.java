/*
 * Dialog buttons for a manual disconnect. OK acts on the shared BleService instance and then
 * refreshes the owning settings fragment.
 */
package app.settings.dialog;

import com.dradanor.orunningplus.service.BleService;
import com.dradanor.orunningplus.view.CommonDialog;

import app.util.AppLogger;

public final class DisconnectDialogListener implements CommonDialog.OnClickBottomListener {
    public final SettingsOwner owner;
    public final CommonDialog dialog;

    public DisconnectDialogListener(SettingsOwner owner, CommonDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onCancelClick() {
        dialog.dismiss();
    }

    @Override
    public void onOkClick() {
        // When already disconnected, the dialog only closes: there is no disconnect call and no
        // fragment refresh. Connection state is refreshed before device info.
        if (BleService.instance.isConnected()) {
            AppLogger.Companion.log("手动 断开连接  ");
            BleService.instance.disconnect();

            owner.fragment.refreshConnectionState();
            owner.fragment.refreshDeviceInfo();
        }
        dialog.dismiss();
    }
}
