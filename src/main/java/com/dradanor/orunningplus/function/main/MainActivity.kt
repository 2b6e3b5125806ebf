/*
 * Switches the main screen among five pages, one for each tab view. Each tab click replaces the
 * fragment in main_container and marks only that tab as selected. At start the first page is
 * shown, and that page is TodayCircleFragment.
 */
package com.dradanor.orunningplus.function.main

import android.view.View
import androidx.fragment.app.Fragment
import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.function.main.clockface.ClockFaceFragment
import com.dradanor.orunningplus.function.main.settings.SettingsFragment
import com.dradanor.orunningplus.function.main.startSport.StartSportFragment
import com.dradanor.orunningplus.function.main.today.mvp.TodayFragment
import com.dradanor.orunningplus.function.main.todayCircle.TodayCircleFragment

/**
 * The launcher: one tab a page (today, today cards, start sport, watch faces, settings).
 */
class MainActivity : BaseActivity() {
    /**
     * The order matters: a tab's index here is the page index that showPage maps to a fragment, so
     * tab_today gives 0 and tab_settings gives 4.
     */
    private val tabs = intArrayOf(R.id.tab_today, R.id.tab_cards, R.id.tab_sport, R.id.tab_dials, R.id.tab_settings)

    override fun getLayoutId() = R.layout.activity_main

    override fun initView() {
        tabs.forEach { findViewById<View>(it).setOnClickListener(this) }
        showPage(0)
    }

    override fun onClick(v: View) {
        // A view whose id is not in tabs gives -1. That falls to the else branch, which shows the
        // first page with no tab selected.
        showPage(tabs.indexOf(v.id))
    }

    fun showPage(index: Int) {
        val page: Fragment = when (index) {
            1 -> TodayFragment()
            2 -> StartSportFragment()
            3 -> ClockFaceFragment()
            4 -> SettingsFragment()
            else -> TodayCircleFragment()
        }
        // Each call builds a new fragment, even for the page already shown. commitNow applies the
        // replacement before the selection loop below runs.
        supportFragmentManager.beginTransaction().replace(R.id.main_container, page).commitNow()
        tabs.forEachIndexed { i, id -> findViewById<View>(id).isSelected = i == index }
    }
}
