package core.common.base.utils

import app.util.PreferenceUtils
import core.common.base.utils.format.formatDecimal
import java.util.Locale

/** Distances in km shown in the unit chosen in CURR_UNIT (0 metric, 1 imperial). */
object UnitUtils {
    private const val MILES_PER_KM = 0.6213712f

    fun isMetric() = PreferenceUtils.getInt("CURR_UNIT", 0) != 1

    /** km in the display unit: km or miles. */
    fun convertDistance(km: Float): Number = if (isMetric()) km else km * MILES_PER_KM

    /** The display distance with two decimals, e.g. "3.10". */
    fun formatDistance(km: Float): String = convertDistance(km).toFloat().formatDecimal("0.00")

    /** Seconds per display unit as mm'ss", e.g. 330 gives 05'30". */
    fun formatPace(seconds: Float): String =
        String.format(Locale.US, "%02d'%02d\"", seconds.toInt() / 60, seconds.toInt() % 60)
}
