package com.dradanor.orunningplus.bean;

import io.realm.RealmObject;

/**
 * The connected band: name, MAC address, type ("DEVICE_OPLAYER", "DEVICE_CRP" or a BleService.DEVICE_* type)
 * and the last battery reading (null until the band reports one). Java, because Kotlin callers use getBleAddress().
 */
public class DeviceInfo extends RealmObject {
    private String bleName;
    private String bleAddress;
    private String deviceType;
    private Integer battery;

    public String getBleName() { return bleName; }
    public void setBleName(String bleName) { this.bleName = bleName; }
    public String getBleAddress() { return bleAddress; }
    public void setBleAddress(String bleAddress) { this.bleAddress = bleAddress; }
    public String getDeviceType() { return deviceType; }
    public void setDeviceType(String deviceType) { this.deviceType = deviceType; }
    public Integer getBattery() { return battery; }
    public void setBattery(Integer battery) { this.battery = battery; }

    @Override
    public String toString() {
        return "DeviceInfo(" + bleName + ", " + bleAddress + ", " + deviceType + ", battery=" + battery + ")";
    }
}
