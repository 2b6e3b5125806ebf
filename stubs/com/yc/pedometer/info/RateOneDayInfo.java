// Stand-in for the UTE band SDK (com.yc.pedometer), which is not served: one heart-rate record.
package com.yc.pedometer.info;

public class RateOneDayInfo {
    private final int time, rate;

    /** time: minutes since midnight */
    public RateOneDayInfo(int time, int rate) { this.time = time; this.rate = rate; }

    public int getTime() { return time; }
    public int getRate() { return rate; }
}
