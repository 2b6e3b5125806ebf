package com.dradanor.orunningplus.function.settings

import android.view.View
import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.base.BaseActivity

/** A screen that shows only its title; the row targets whose content the app does not define. */
open class TitledActivity(private val titleRes: Int) : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_titled
    override fun initView() = setTitle(titleRes)
    override fun initData() {}
    override fun initListeners() {}
    override fun onClick(v: View) {}
}
