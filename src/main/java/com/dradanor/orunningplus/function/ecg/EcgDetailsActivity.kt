package com.dradanor.orunningplus.function.ecg

import android.view.View
import android.widget.TextView
import app.event.EventMessage
import app.shared.core.util.TimeFormatUtils
import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.ECGBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Shows a saved ECG record (the sticky ECG_DETAIL_DATA) and opens its report and HRV screens. */
class EcgDetailsActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_ecg_details

    override fun initView() {
        initToolbar(getString(R.string.ecg_measurement), true)
        findViewById<View>(R.id.btn_ecg_report).setOnClickListener(this)
        findViewById<View>(R.id.btn_ecg_hrv).setOnClickListener(this)
        registerEventBus(this)
    }

    override fun initData() {
    }

    override fun initListeners() {
    }

    // Both screens read the same sticky event.
    override fun onClick(v: View) =
        openActivity(if (v.id == R.id.btn_ecg_report) EcgReportActivity::class.java else HrvActivity::class.java)

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onGetEvent(event: EventMessage) {
        if (event.type != "ECG_DETAIL_DATA") return
        val bean = event.data as ECGBean
        findViewById<TextView>(R.id.tv_ecg_summary).text = getString(
            R.string.ecg_details_summary, TimeFormatUtils.format(bean.date, "yyyy-MM-dd HH:mm:ss"),
            bean.hr, bean.sbp, bean.dbp, bean.healthHrvIndex, bean.healtHeartIndex
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)
    }
}
