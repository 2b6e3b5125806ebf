/*
 * Titled screen for display settings; it shows only the title.
 */
package com.dradanor.orunningplus.function.settings

import com.dradanor.blaupunktcoach.R

class DisplaySetActivity : TitledActivity(R.string.settings_display)
