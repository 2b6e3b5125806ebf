/*
 * A screen that shows only the daily goal title, through TitledActivity.
 */
package com.dradanor.orunningplus.function.goal

import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.function.settings.TitledActivity

class GoalActivity : TitledActivity(R.string.dailygoal)
