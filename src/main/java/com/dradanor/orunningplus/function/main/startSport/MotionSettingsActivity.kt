/*
 * Shows a titled screen whose toolbar names either the daily goal or the sport settings. An extra
 * of 1 selects the goal; anything else, or no extra, selects the settings.
 */
package com.dradanor.orunningplus.function.main.startSport

import android.view.View
import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.base.BaseActivity

/** Sport settings (SETTINGS_TYPE 0) or sport goal (SETTINGS_TYPE 1); a titled screen. */
class MotionSettingsActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_titled

    override fun initView() {
        // A missing extra defaults to 0, the sport settings.
        val goal = intent.getIntExtra("SETTINGS_TYPE", 0) == 1
        initToolbar(getString(if (goal) R.string.dailygoal else R.string.sport_settings), true)
    }

    override fun initData() {}

    override fun initListeners() {}

    override fun onClick(v: View) {}
}
