package com.dradanor.orunningplus.bean

/** One day of the weather forecast for the band; only its type is used, since the band gets the city alone. */
class LocalWeatherBean
