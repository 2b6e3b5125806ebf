package com.dradanor.orunningplus.function.details.sleepDetails

import android.view.View
import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.function.details.sleepDetails.month.SleepDetailMonthFragment
import com.dradanor.orunningplus.function.details.sleepDetails.week.SleepDetailWeekFragment
import com.dradanor.orunningplus.view.SelectBar

/** Sleep details: SelectBar's left segment shows the week page, its right one the month page. */
class SleepDetailsActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_sleep_details

    override fun initView() {
        initToolbar(getString(R.string.sleep_details), true)
        val bar = requireViewById<SelectBar>(R.id.sb_sleep_details)
        bar.center?.visibility = View.GONE
        bar.setText(R.string.sleep_week, R.string.sleep_week, R.string.sleep_month)
        bar.setOnClickListener(SelectBar.OnClickListener { showPage(it) })
        bar.leftView?.performClick()
    }

    /** Position 0 is the week, 2 the month. */
    fun showPage(position: Int) {
        val page = if (position == 2) SleepDetailMonthFragment() else SleepDetailWeekFragment()
        supportFragmentManager.beginTransaction().replace(R.id.fl_sleep_details, page).commitNow()
    }

    override fun initData() {}

    override fun initListeners() {}

    override fun onClick(v: View) {}
}
