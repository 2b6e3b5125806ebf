package com.dradanor.orunningplus.function.main.startSport

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.PreferenceUtils
import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.SportTypeBean

/**
 * Chooses the sport types shown on the start page. Taps toggle a type; OK stores the chosen ids in
 * SPORT_MODEL ("1:2:6:4" form, kept types first in their old order) and returns result code 1 with
 * the ids as the int array extra "result".
 */
class ManagerSportActivity : BaseActivity() {

    private val chosen = mutableListOf<Int>()
    private val types = mutableListOf<SportTypeBean>()

    override fun getLayoutId() = R.layout.activity_manager_sport

    override fun initView() {
        initToolbar(getString(R.string.sport_manage), true)
        PreferenceUtils.getString("SPORT_MODEL", "1:2:6:4").split(":").forEach { chosen.add(it.toInt()) }
        for (t in 1..SelectSportAdapter.names.size) types.add(SportTypeBean(t, t in chosen))
        val adapter = SelectSportAdapter(R.layout.item_layout_sport, types)
        adapter.setOnItemClickListener { a, _, position -> toggle(types[position].type); a.notifyDataSetChanged() }
        val rv = requireViewById<RecyclerView>(R.id.rv_manager_sport)
        rv.layoutManager = GridLayoutManager(this, 4)
        rv.adapter = adapter
        requireViewById<View>(R.id.ttv_sport_save).setOnClickListener(this)
    }

    /** Selects or deselects [type]; the last chosen type cannot be removed. */
    fun toggle(type: Int) {
        if (type in chosen) {
            if (chosen.size > 1) chosen.remove(type)
        } else chosen.add(type)
        types.forEach { it.isSelect = it.type in chosen }
    }

    override fun initData() {}

    override fun initListeners() {}

    override fun onClick(v: View) {
        if (v.id != R.id.ttv_sport_save) return
        PreferenceUtils.putString("SPORT_MODEL", chosen.joinToString(":"))
        setResult(1, Intent().putExtra("result", chosen.toIntArray()))
        finish()
    }
}
