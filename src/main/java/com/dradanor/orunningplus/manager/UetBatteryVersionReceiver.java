/*
 * Handles the SDK's version and battery broadcasts, which UETManager.connect registers for. A
 * version broadcast is only logged. A battery reading requests all step data, is stored on
 * BleService's current device info and saved through Realm, and is then announced on EventBus as a
 * battery update.
 */
package com.dradanor.orunningplus.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dradanor.orunningplus.bean.DeviceInfo;
import com.dradanor.orunningplus.service.BleService;
import com.vicpin.krealmextensions.RealmExtensionsKt;
import com.yc.pedometer.utils.GlobalVariable;

import app.event.EventMessage;
import app.util.AppLogger;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class UetBatteryVersionReceiver extends BroadcastReceiver {
    UetBatteryVersionReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        String action = intent.getAction();
        if (TextUtils.equals(GlobalVariable.READ_BLE_VERSION_ACTION, action)) { //Read version
            String bleVersion = intent.getStringExtra("get_ble_version");
            AppLogger.logger.log("版本返回 " + bleVersion);

        } else if (TextUtils.equals(GlobalVariable.READ_BATTERY_ACTION, action)) {//read power

            // A missing extra yields -1, and that value is still stored and announced.
            int battery = intent.getIntExtra("get_ble_battery", -1);
            AppLogger.logger.log("电量返回 " + battery);
            
            // The step sync is requested on every battery reading, so each battery read from
            // UETManager also starts a step sync.
            UETManager.getWriteCommand().syncAllStepData();
            DeviceInfo device = BleService.instance.getDeviceInfo();
            device.setBattery(battery);
            RealmExtensionsKt.save(device);


            EventBus.getDefault().post(new EventMessage("UPDATE_TYPE_BATTERY"));

        }


    }
}
