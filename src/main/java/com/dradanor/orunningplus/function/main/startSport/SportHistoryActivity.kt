/*
 * Lists every stored SportBean, newest date first. It reuses TodayAdapter, wrapping each sport as
 * row type 3, the type the today page uses for its sport card.
 */
package com.dradanor.orunningplus.function.main.startSport

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.SportBean
import com.dradanor.orunningplus.function.main.today.mvp.TodayAdapter
import com.vicpin.krealmextensions.queryAll
import core.common.base.ui.page.main.today.MultiItemData

/** Lists every stored sport, newest first, with the today page's sport card (row type 3). */
class SportHistoryActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_sport_history

    override fun initView() {
        initToolbar(getString(R.string.sport_history), true)
        // All sports are read and sorted in memory when the screen opens. The sort is stable, so
        // sports with equal dates keep their query order.
        val items = SportBean().queryAll().sortedByDescending { it.date }.map { MultiItemData(3, it) }
        val rv = requireViewById<RecyclerView>(R.id.rv_sport_history)
        rv.layoutManager = LinearLayoutManager(this)
        // A mutable copy is passed, since the adapter takes a MutableList.
        rv.adapter = TodayAdapter(items.toMutableList())
    }

    override fun initData() {}

    override fun initListeners() {}

    override fun onClick(v: View) {}
}
