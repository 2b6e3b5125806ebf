package com.dradanor.orunningplus.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.dradanor.blaupunktcoach.R
import org.greenrobot.eventbus.EventBus

/**
 * Base of the app's activities: onCreate sets the layout of getLayoutId(), then calls initView,
 * initData and initListeners.
 */
abstract class BaseActivity : AppCompatActivity(), View.OnClickListener {
    private val viewCache = HashMap<Int, View>()

    abstract fun getLayoutId(): Int
    open fun initView() {}
    open fun initData() {}
    open fun initListeners() {}
    override fun onClick(v: View) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
        initData()
        initListeners()
    }

    /** findViewById, remembered per id; null when the layout has no such view. */
    fun findCachedViewById(id: Int): View? =
        viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

    open fun getCachedView(id: Int): View? = findCachedViewById(id)

    /** Shows title in the action bar, with an Up arrow that closes the page when showBack. */
    open fun initToolbar(title: String, showBack: Boolean) {
        supportActionBar?.apply {
            this.title = title
            setDisplayHomeAsUpEnabled(showBack)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun setupStatusBar(activity: Activity) {
        activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.colorPrimary)
    }

    fun openActivity(cls: Class<*>) = startActivity(Intent(this, cls))

    /** Frees what this base holds for the activity: its EventBus registration and the view cache. */
    fun releaseActivity(activity: Activity) {
        unregisterEventBus(activity)
        viewCache.clear()
    }

    fun registerEventBus(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    fun unregisterEventBus(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber)
    }
}
