package com.dradanor.orunningplus.bean

/** One day of the weather forecast sent to the band (temperatures in °C). */
class LocalWeatherBean(var date: String? = null, var weatherCode: Int = 0, var tempMax: Int = 0, var tempMin: Int = 0)
