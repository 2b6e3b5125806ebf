// Stand-in for the UTE band SDK (com.yc.pedometer), which is not served: the phone-side store of synced band data, answered from the stand-in band's records.
package com.yc.pedometer.sdk;

import android.content.Context;

import com.yc.pedometer.info.RateOneDayInfo;
import com.yc.pedometer.info.StepOneDayAllInfo;

import java.util.ArrayList;
import java.util.List;

public final class UTESQLOperate {
    private static UTESQLOperate instance;

    public static synchronized UTESQLOperate getInstance(Context context) {
        if (instance == null) instance = new UTESQLOperate();
        return instance;
    }

    /** Total steps of a day (yyyyMMdd), 0 when none. */
    public int queryStepDate(String day) {
        synchronized (StandInBand.class) {
            Integer steps = StandInBand.daySteps.get(day);
            return steps == null ? 0 : steps;
        }
    }

    /** Hourly steps of a day, null when none. */
    public StepOneDayAllInfo queryRunWalkInfo(String day) {
        synchronized (StandInBand.class) {
            return StandInBand.hourSteps.containsKey(day) ? new StepOneDayAllInfo(new ArrayList<>(StandInBand.hourSteps.get(day))) : null;
        }
    }

    /** Heart rates of a day, null when none. */
    public List<RateOneDayInfo> queryRateOneDayDetailInfo(String day) {
        synchronized (StandInBand.class) {
            return StandInBand.rates.containsKey(day) ? new ArrayList<>(StandInBand.rates.get(day)) : null;
        }
    }
}
