package com.dradanor.orunningplus.bean

/** One coloured segment of the sleep bar. */
class SleepChart(val sleepTimes: Float, val sleepStateColor: Int)
