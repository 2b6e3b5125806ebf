// Stand-in for the UTE band SDK (com.yc.pedometer), which is not served: step arithmetic.
package com.yc.pedometer.utils;

import android.content.Context;

public final class PedometerUtils {
    /** Used when the caller passes 0. */
    static final int DEFAULT_STRIDE_CM = 70, DEFAULT_WEIGHT_KG = 60;
    private static final PedometerUtils instance = new PedometerUtils();

    public static PedometerUtils getInstance(Context context) { return instance; }

    /** km walked: steps times the stride in cm. */
    public float calculateDistance(int steps, int strideCm) {
        return steps * (float) (strideCm > 0 ? strideCm : DEFAULT_STRIDE_CM) / 100000f;
    }

    /** kcal: about 1.036 kcal per kg of body weight and km walked (default stride). */
    public float calculateCalories(int steps, int weightKg) {
        return (weightKg > 0 ? weightKg : DEFAULT_WEIGHT_KG) * calculateDistance(steps, 0) * 1.036f;
    }
}
