// Stand-in for the UTE band SDK (com.yc.pedometer), which is not served: the feature flags the band reports.
package com.yc.pedometer.utils;

import android.content.Context;

import com.yc.pedometer.sdk.StandInBand;

public final class GetFunctionList {
    public static boolean isSupportFunction_Second(Context context, int flag) { return (StandInBand.getFunctions(2) & flag) != 0; }
    public static boolean isSupportFunction_Third(Context context, int flag) { return (StandInBand.getFunctions(3) & flag) != 0; }
}
