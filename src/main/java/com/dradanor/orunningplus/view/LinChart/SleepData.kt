package com.dradanor.orunningplus.view.LinChart

import java.util.Date

/** One sleep segment of a night: its mode (0 awake, 1 light, 2 deep, 3 REM) and length. */
class SleepData(val sleepMode: Int, val subTime: Number)

/** One day slot of the sleep chart: its segments (null for a day without data), total minutes and date. */
class SleepLineChartData(val data: List<SleepData>?, val minutes: Float, val date: Date?)
