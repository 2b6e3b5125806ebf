/*
 * Shows the advanced settings list. initData attaches the presenter and asks it to load the rows.
 * The presenter answers through showSettings, which builds the RecyclerView with a SettingAdapter
 * and the shared switch click listener. onDestroy detaches the presenter.
 */
package com.dradanor.orunningplus.function.settings

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.reminder.ui.SwitchItemClickListener
import app.settings.presenter2.SettingsPresenterImpl
import app.settings.presenter2.SettingsView
import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.SettingItem
import com.dradanor.orunningplus.function.main.settings.SettingAdapter

/** Advanced settings: display, sedentary, do-not-disturb and smart wake-up rows. */
class SystemSetActivity : BaseActivity(), SettingsView {
    private val presenter = SettingsPresenterImpl()

    override fun getLayoutId() = R.layout.activity_system_set
    override fun initView() = setTitle(R.string.settings_advanced)

    override fun initData() {
        presenter.attachView(this)
        // Attached first, so the presenter has a view to answer through.
        presenter.loadSettings(this)
    }

    override fun initListeners() {}
    override fun onClick(v: View) {}

    /**
     * Each call sets a new layout manager and adapter, so a repeated load replaces the whole list.
     */
    override fun showSettings(odlItems: List<SettingItem>) {
        findViewById<RecyclerView>(R.id.rv_settings)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = SettingAdapter(odlItems, SwitchItemClickListener.INSTANCE)
        }
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }
}
