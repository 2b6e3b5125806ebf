// Stand-in for the UTE band SDK (com.yc.pedometer), which is not served: the band service the app registers its listeners on.
package com.yc.pedometer.sdk;

import com.yc.pedometer.listener.RateCalibrationListener;
import com.yc.pedometer.listener.TurnWristCalibrationListener;

public class BluetoothLeService {
    ICallback callback;
    OnServerCallbackListener serverListener;
    RateCalibrationListener rateCalibrationListener;
    TurnWristCalibrationListener turnWristCalibrationListener;

    public void setICallback(ICallback c) { callback = c; }
    public void setOnServerCallbackListener(OnServerCallbackListener l) { serverListener = l; }
    public void setRateCalibrationListener(RateCalibrationListener l) { rateCalibrationListener = l; }
    public void setTurnWristCalibrationListener(TurnWristCalibrationListener l) { turnWristCalibrationListener = l; }
}
