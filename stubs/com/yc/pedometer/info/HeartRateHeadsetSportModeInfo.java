// Stand-in for the UTE band SDK (com.yc.pedometer), which is not served: live data of a heart-rate headset (the stand-in band sends none).
package com.yc.pedometer.info;

public class HeartRateHeadsetSportModeInfo {
    int sportsModes, rateValue, calories, pace, steps, count, duration;
    float distance;

    public int getHrhSportsModes() { return sportsModes; }
    public int getHrhRateValue() { return rateValue; }
    public int getHrhCalories() { return calories; }
    public int getHrhPace() { return pace; }
    public int getHrhSteps() { return steps; }
    public int getHrhCount() { return count; }
    public int getHrhDuration() { return duration; }
    public float getHrhDistance() { return distance; }
}
