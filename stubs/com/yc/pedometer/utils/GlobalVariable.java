// Stand-in for the UTE band SDK (com.yc.pedometer), which is not served: broadcast actions.
package com.yc.pedometer.utils;

public final class GlobalVariable {
    /** extra "get_ble_battery" (int) */
    public static final String READ_BATTERY_ACTION = "com.yc.pedometer.READ_BATTERY_ACTION";
    /** extra "get_ble_version" (String) */
    public static final String READ_BLE_VERSION_ACTION = "com.yc.pedometer.READ_BLE_VERSION_ACTION";
}
