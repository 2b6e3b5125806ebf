// Stand-in for the UTE band SDK (com.yc.pedometer), which is not served: turn-wrist calibration status.
package com.yc.pedometer.listener;

public interface TurnWristCalibrationListener {
    void onTurnWristCalibrationStatus(int status);
}
