// Stand-in for the UTE band SDK (com.yc.pedometer), which is not served: the hourly steps of one day.
package com.yc.pedometer.info;

import java.util.List;

public class StepOneDayAllInfo {
    private final List<StepOneHourInfo> hours;

    public StepOneDayAllInfo(List<StepOneHourInfo> hours) { this.hours = hours; }

    public List<StepOneHourInfo> getStepOneHourArrayInfo() { return hours; }
}
