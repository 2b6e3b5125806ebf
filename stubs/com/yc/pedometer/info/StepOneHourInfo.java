// Stand-in for the UTE band SDK (com.yc.pedometer), which is not served: steps of one hour.
package com.yc.pedometer.info;

public class StepOneHourInfo {
    /** minutes since midnight */
    public int time;
    public int step;

    public StepOneHourInfo(int time, int step) { this.time = time; this.step = step; }
}
