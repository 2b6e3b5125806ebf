/*
 * Titled screen for notification settings; it shows only the title.
 */
package com.dradanor.orunningplus.function.notification

import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.function.settings.TitledActivity

class NotifiManagerActivity : TitledActivity(R.string.settings_notifi)
