// Stand-in for the UTE band SDK (com.yc.pedometer), which is not served: live data listeners.
package com.yc.pedometer.sdk;

import android.content.Context;

public final class DataProcessing {
    static DataProcessing instance;
    StepChangeListener step;
    SleepChangeListener sleep;
    RateChangeListener rate;
    BloodPressureChangeListener bloodPressure;

    public static synchronized DataProcessing getInstance(Context context) {
        if (instance == null) instance = new DataProcessing();
        return instance;
    }

    public void setOnStepChangeListener(StepChangeListener l) { step = l; }
    public void setOnSleepChangeListener(SleepChangeListener l) { sleep = l; }
    public void setOnRateListener(RateChangeListener l) { rate = l; }
    public void setOnBloodPressureListener(BloodPressureChangeListener l) { bloodPressure = l; }

    /** Today's step total changed. */
    public interface StepChangeListener { void onStepChange(int steps); }
    public interface SleepChangeListener { void onSleepChange(); }
    public interface RateChangeListener { void onRateChange(int rate, int status); }
    public interface BloodPressureChangeListener { void onBloodPressureChange(int sbp, int dbp, int status); }
}
