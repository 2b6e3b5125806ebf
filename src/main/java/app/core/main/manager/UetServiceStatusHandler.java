package app.core.main.manager;

import com.dradanor.orunningplus.manager.UETManager;
import com.yc.pedometer.sdk.BluetoothLeService;
import com.yc.pedometer.sdk.ServiceStatusCallback;

/**
 * Once the band SDK's service is bound, hands it to the manager and registers the manager for the
 * SDK's result, server and calibration callbacks.
 */
public final class UetServiceStatusHandler implements ServiceStatusCallback {
    private final UETManager manager;

    public UetServiceStatusHandler(UETManager manager) {
        this.manager = manager;
    }

    @Override
    public void OnServiceStatuslt(int status) {
        if (status != BLE_SERVICE_START_OK) return;
        BluetoothLeService service = UETManager.getBleServiceOperate().getBleService();
        manager.bluetoothLeService = service;
        service.setICallback(manager);
        service.setOnServerCallbackListener(manager);
        service.setRateCalibrationListener(manager);
        service.setTurnWristCalibrationListener(manager);
    }
}
