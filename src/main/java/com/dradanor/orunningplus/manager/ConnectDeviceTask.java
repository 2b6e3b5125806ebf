/*
 * Deferred connection step. When run, it reads the MAC address of the scanned device wrapped in
 * the given device info and asks the SDK's BLEServiceOperate singleton to connect to it.
 * UETManager.connect posts it to the main looper two seconds after it registers its receiver and
 * service-status handler.
 */
package com.dradanor.orunningplus.manager;

import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.bean.BluetoothDeviceInfo;
import com.polidea.rxandroidble2.RxBleDevice;
import com.yc.pedometer.sdk.BLEServiceOperate;

import app.util.AppLogger;

import kotlin.jvm.internal.Intrinsics;

public final class ConnectDeviceTask implements Runnable {
    public final BluetoothDeviceInfo deviceInfo;

    public ConnectDeviceTask(BluetoothDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public final void run() {
        AppLogger.logger.log("ute 连接设备 " + deviceInfo);
        BLEServiceOperate bleServiceOperate = BLEServiceOperate.getInstance(OSportApplciation.getContext());
        RxBleDevice bleDevice = deviceInfo.getScanResult().getBleDevice();
        Intrinsics.checkNotNullExpressionValue(bleDevice, "bluetoothLeDevice.scanResult.bleDevice");
        bleServiceOperate.connect(bleDevice.getMacAddress());
    }
}
