// Stand-in for the UTE band SDK (com.yc.pedometer), which is not served: sport-mode logging.
package com.yc.pedometer.utils;

import android.util.Log;

public final class MultipleSportsModesUtils {
    public static void LLogI(String msg) { Log.i("MultipleSportsModes", msg); }
}
