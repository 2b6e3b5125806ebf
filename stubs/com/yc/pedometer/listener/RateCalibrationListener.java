// Stand-in for the UTE band SDK (com.yc.pedometer), which is not served: heart-rate calibration status.
package com.yc.pedometer.listener;

public interface RateCalibrationListener {
    void onRateCalibrationStatus(int status);
}
