/*
 * A screen that shows only the help title, through TitledActivity.
 */
package com.dradanor.orunningplus.function.help

import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.function.settings.TitledActivity

class HelpActivity : TitledActivity(R.string.settings_help)
