// Stand-in for the UTE band SDK (com.yc.pedometer), which is not served: the service-status callback.
package com.yc.pedometer.sdk;

public interface ServiceStatusCallback {
    int BLE_SERVICE_START_OK = 1;

    void OnServiceStatuslt(int status);
}
