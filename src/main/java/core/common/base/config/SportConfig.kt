package core.common.base.config

object SportConfig {
    /** Sport models measured by distance and pace: walk, run, indoor run, hiking, cross-country run. */
    val distanceModels = intArrayOf(1, 2, 3, 4, 5)
}
