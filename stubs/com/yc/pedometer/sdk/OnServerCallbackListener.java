// Stand-in for the UTE band SDK (com.yc.pedometer), which is not served: server callback.
package com.yc.pedometer.sdk;

public interface OnServerCallbackListener {
    void OnServerCallback(int status);
}
