/*
 * Titled screen for weather settings; it shows only the title.
 */
package com.dradanor.orunningplus.function.weather

import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.function.settings.TitledActivity

class WeatherSelectActivity : TitledActivity(R.string.settings_weather)
