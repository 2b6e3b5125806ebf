package com.dradanor.orunningplus.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dradanor.orunningplus.bean.BluetoothDeviceInfo;
import com.dradanor.orunningplus.bean.DeviceInfo;
import com.dradanor.orunningplus.bean.UserInfo;
import com.dradanor.orunningplus.manager.UETManager;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

import app.ble.DeviceManager;
import app.device.KctDeviceManager;
import app.device.ZhDeviceManager;
import app.event.EventMessage;

/**
 * Holds the current band manager, the device info, the user info (which carries the goals) and
 * the connection state. The state is static, so any instance (the one the application creates,
 * or one Android starts) sees the same values.
 */
public class BleService extends Service {
    /** Band type strings, as carried by BluetoothDeviceInfo and DeviceInfo. */
    public static final String DEVICE_UTE = "DEVICE_UTE";
    public static final String DEVICE_KCT = "DEVICE_KCT";
    public static final String DEVICE_ZH = "DEVICE_ZH";

    public static BleService instance;
    public static DeviceManager currentDevice;

    private static DeviceInfo deviceInfo;
    private static UserInfo userInfo;
    private static boolean connected;
    private static Date syncDate = new Date();

    public static void setCurrentDevice(DeviceManager device) {
        currentDevice = device;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Creates the manager for the band's type, makes it current and starts connecting. */
    public void connect(BluetoothDeviceInfo info) {
        String type = info.getDeviceType();
        DeviceManager manager;
        if (DEVICE_KCT.equals(type)) {
            manager = new KctDeviceManager();
        } else if (DEVICE_ZH.equals(type)) {
            manager = new ZhDeviceManager();
        } else {
            manager = new UETManager();
            type = DEVICE_UTE;
        }
        // The previous band is let go first, whether its connect succeeded or failed.
        if (currentDevice != null) disconnect();
        DeviceInfo device = getDeviceInfo();
        device.setBleAddress(info.getMac());
        device.setBleName(info.getName());
        device.setDeviceType(type);
        setCurrentDevice(manager);
        manager.connect(info);
    }

    public boolean isConnected() {
        return connected;
    }

    /** Lets the current manager go, once: it is no longer current afterwards. */
    public void disconnect() {
        if (currentDevice != null) currentDevice.disconnect();
        currentDevice = null;
        // Shown as disconnected at once; a manager that reports the loss later posts it again.
        if (connected) updateConnectionState("CONNECTION_FAILED");
    }

    /** Records the state ("CONNECTION_SUCCESS" / "CONNECTION_FAILED") and posts it as BLUETOOTH_MESSAGE. */
    public void updateConnectionState(String state) {
        connected = "CONNECTION_SUCCESS".equals(state);
        EventBus.getDefault().post(new EventMessage("BLUETOOTH_MESSAGE", state));
    }

    public DeviceInfo getDeviceInfo() {
        if (deviceInfo == null) deviceInfo = new DeviceInfo();
        return deviceInfo;
    }

    public UserInfo getUserInfo() {
        if (userInfo == null) userInfo = new UserInfo();
        return userInfo;
    }

    public Date getSyncDate() {
        return syncDate;
    }

    public void setSyncDate(Date date) {
        syncDate = date;
    }
}
