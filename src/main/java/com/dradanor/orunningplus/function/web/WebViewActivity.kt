package com.dradanor.orunningplus.function.web

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import app.constant.IntentKeys
import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.base.BaseActivity

/** Shows the page of the URL extra, titled with the "activity_action_title" extra (else "Help"). */
class WebViewActivity : BaseActivity() {
    override fun getLayoutId() = R.layout.activity_web_view

    override fun initView() {
        initToolbar(intent.getStringExtra("activity_action_title") ?: getString(R.string.settings_help), true)
        findViewById<WebView>(R.id.wv_main).apply {
            // Links open inside this screen, not in a browser.
            webViewClient = WebViewClient()
            intent.getStringExtra(IntentKeys.URL)?.let { loadUrl(it) }
        }
    }

    override fun initData() {
    }

    override fun initListeners() {
    }

    override fun onClick(v: View) {
    }
}
