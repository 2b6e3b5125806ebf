/*
 * Shows HRV results from an ECGBean received as a sticky EventBus event: a circular level bar
 * scaled from the HRV index, four numeric indices, the HRV index in the centre and a block of
 * advice text. The help icon opens WebViewActivity with the help URL from UrlProvider. The advice
 * arrays are built from resource strings when the activity object is constructed, and showAdvice
 * joins the chosen array into the bottom text view. Views are looked up once through a
 * per-activity cache.
 */
package com.dradanor.orunningplus.function.ecg

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.ECGBean
import com.dradanor.orunningplus.function.web.WebViewActivity
import com.dradanor.orunningplus.view.Progress.LevelProgressBar
import com.dradanor.orunningplus.view.them.ThemeTextView
import app.common.core.web.WebExtras
import app.event.EventMessage
import app.common.core.util.ResourceText
import app.common.core.util.UrlProvider
import java.util.HashMap
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HrvActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_hrv
    }

    override fun initData() {
    }

    override fun initView() {
        initToolbar(getString(R.string.ecg_measurement), true)
        // Registration here lets the sticky ECG_DETAIL_DATA event reach onGetEvent; onDestroy
        // unregisters.
        registerEventBus(this)
        (getCachedView(R.id.iv_help) as ImageView).setOnClickListener {
            startActivity(Intent(this,WebViewActivity::class.java).apply{
                putExtra(WebExtras.EXTRA_URL,UrlProvider.instance.getHelpUrl())
            })
        }
    }

    override fun initListeners() {
    }

    override fun onClick(v: View) {
    }

    @Subscribe(threadMode = ThreadMode.POSTING, sticky = true)
    fun onGetEvent(event: EventMessage) {
        if (event.type == "ECG_DETAIL_DATA") {
            // Kept in ecgBean beyond this handler; the cast throws ClassCastException for any
            // other payload type.
            ecgBean = event.data as ECGBean
            // The bar maps healthHrvIndex onto 0 to 100 against a full scale of 155. An index of
            // 93 gives 93/155*100 = 60; indices above 155 go past 100, and toInt drops any
            // fraction.
            ecgBean?.let {ecgBean ->
                //圆形进度条
                val percent = ecgBean.healthHrvIndex.toFloat()/155 * 100
                    (getCachedView(R.id.lpb_hrv) as LevelProgressBar).setCurrX(percent.toInt())

                //疲劳度
                (getCachedView(R.id.tv_hrv_1) as ThemeTextView).text =
                    ecgBean.healthFatigueIndex.toString()
                //自律神经
                (getCachedView(R.id.tv_hrv_2) as ThemeTextView).text =
                    ecgBean.healthLoadIndex.toString()
                (getCachedView(R.id.tv_hrv_3) as ThemeTextView).text =
                    ecgBean.healthBodyIndex.toString()
                //心率
                (getCachedView(R.id.tv_hrv_4) as ThemeTextView).text =
                    ecgBean.healtHeartIndex.toString()
                //圆心的HRV
                (getCachedView(R.id.tv_hrv_index) as ThemeTextView).text =
                    ecgBean.healthHrvIndex.toString()

                //底部的指导信息
                val hrv = ecgBean.healtHeartIndex
                // The advice tier comes from healtHeartIndex: 70 or less picks lowAdvice, 71 to 90
                // midAdvice, and 91 or more highAdvice. The three arrays differ only in their
                // first health proposal.
                when {
                    hrv <= 70 -> {
                        showAdvice(lowAdvice)
                    }
                    hrv in 71..90 -> {
                        showAdvice(midAdvice)
                    }
                    else -> {
                        showAdvice(highAdvice)
                    }
                }
            }

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops event delivery to this activity once it is destroyed.
        unregisterEventBus(this)
    }
    /**
     * Holds the last bean delivered to onGetEvent and stays null until one arrives.
     */
    var ecgBean:ECGBean?=null

    private var viewCache: HashMap<Int, View>? = null

    // 缓存 findViewById 的结果
    override fun getCachedView(id: Int): View? {
        // The map is created on first use; each id goes through findViewById once and is served
        // from the map afterwards.
        if (viewCache == null) viewCache = HashMap()
        return viewCache!![id] ?: run {
            findViewById<View>(id).apply {
                viewCache!![id] = this
            }
        }
    }


    /**
     * These strings are resolved through ResourceText while the activity object is constructed,
     * before onCreate, and the advice arrays below read them during that construction, so they
     * must be declared first.
     */
    val healthProposal1 = ResourceText.instance.getString(R.string.hrv_help_health_proposal_text1)
    val healthProposal2 = ResourceText.instance.getString(R.string.hrv_help_health_proposal_text2)
    val healthProposal3 = ResourceText.instance.getString(R.string.hrv_help_health_proposal_text3)
    val fatigueProposal = ResourceText.instance.getString(R.string.hrv_help_fatigue_proposal_text1)
    val loadProposal = ResourceText.instance.getString(R.string.hrv_help_load_proposal_text1)
    val qualityProposal = ResourceText.instance.getString(R.string.hrv_help_quality_proposal_text1)
    val heartProposal = ResourceText.instance.getString(R.string.hrv_help_heart_proposal_text1)


    // 底部建议  健康|疲劳度|自律神经|素质能力|心脏压力
    val lowAdvice: Array<String> = arrayOf(
        healthProposal1,
        fatigueProposal,
        loadProposal,
        qualityProposal,
        heartProposal,
    )
    val midAdvice: Array<String> = arrayOf(
        healthProposal2,
        fatigueProposal,
        loadProposal,
        qualityProposal,
        heartProposal,
    )
    val highAdvice: Array<String> = arrayOf(
        healthProposal3,
        fatigueProposal,
        loadProposal,
        qualityProposal,
        heartProposal,
    )


    /**
     * Replaces the bottom text on each call, and every advice, the last included, is followed by a
     * blank line, so two items give "a\n\nb\n\n".
     */
    fun showAdvice(advices: Array<String>) {
        val sb = StringBuilder()
        advices.forEach {
            sb.append(it)
            sb.append("\n\n")
        }
        val  tv = getCachedView(R.id.tv_hrv_text) as ThemeTextView
        tv.text = sb.toString()
    }
}
