// Stand-in for the UTE band SDK (com.yc.pedometer), which is not served: binds the band service and connects.
package com.yc.pedometer.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.yc.pedometer.utils.GlobalVariable;

public final class BLEServiceOperate {
    static final BluetoothLeService service = new BluetoothLeService();
    private static BLEServiceOperate instance;

    private BLEServiceOperate() {}

    public static synchronized BLEServiceOperate getInstance(Context context) {
        StandInBand.context = context.getApplicationContext();
        if (instance == null) instance = new BLEServiceOperate();
        return instance;
    }

    public BluetoothLeService getBleService() { return service; }

    /** The service binds at once; the callback hears so on the main thread. */
    public void setServiceStatusCallback(ServiceStatusCallback callback) {
        StandInBand.post(() -> callback.OnServiceStatuslt(ServiceStatusCallback.BLE_SERVICE_START_OK));
    }

    /** 20 = connected, 19 = failed (also for an empty MAC). A connected band then reports its firmware version. */
    public void connect(String mac) {
        boolean ok;
        synchronized (StandInBand.class) {
            ok = !TextUtils.isEmpty(mac) && StandInBand.reachable.contains(mac);
            StandInBand.connectedMac = ok ? mac : null;
        }
        StandInBand.result(ok, ok ? 20 : 19);
        if (ok) StandInBand.broadcast(new Intent(GlobalVariable.READ_BLE_VERSION_ACTION).putExtra("get_ble_version", StandInBand.version));
    }

    public void disConnect() {
        if (StandInBand.connectedMac == null) return;
        StandInBand.connectedMac = null;
        StandInBand.result(false, 19);
    }

    public void unBindService() {
        service.setICallback(null);
        service.setOnServerCallbackListener(null);
        service.setRateCalibrationListener(null);
        service.setTurnWristCalibrationListener(null);
    }
}
