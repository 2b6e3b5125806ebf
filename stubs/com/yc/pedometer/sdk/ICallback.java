// Stand-in for the UTE band SDK (com.yc.pedometer), which is not served: the band's result callbacks.
package com.yc.pedometer.sdk;

import com.yc.pedometer.info.HeartRateHeadsetSportModeInfo;
import com.yc.pedometer.info.SportsModesInfo;

public interface ICallback {
    void OnResult(boolean success, int status);
    void OnDataResult(boolean success, int status, byte[] value);
    void onCharacteristicWriteCallback(int status);
    void onControlDialCallback(boolean result, int customDialType, int customDialScreenStyle);
    void onQueryDialModeCallback(boolean result, int screenWith, int screenHeight, int screenCount);
    void onSportsTimeCallback(boolean result, String calendar, int sportsTime, int timeType);
    void OnResultHeartRateHeadset(boolean result, int status, int type, int max, HeartRateHeadsetSportModeInfo info);
    void OnResultSportsModes(boolean result, int status, boolean type, int max, SportsModesInfo info);
    void onIbeaconWriteCallback(boolean result, int ibeaconSetOrGet, int ibeaconType, String data);
}
