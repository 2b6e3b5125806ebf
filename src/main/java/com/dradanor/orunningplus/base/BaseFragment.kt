package com.dradanor.orunningplus.base

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.dradanor.orunningplus.view.CommonDialog
import org.greenrobot.eventbus.EventBus

/**
 * Base of the app's fragments. The hooks run from onViewCreated (the synthetic views need
 * getView()): initParams, initView, initPresenter, initListeners, initData, onFirstVisible, then
 * onBleReady, since the band service exists from the start. onResume calls refreshData and
 * updateHeartRate.
 */
abstract class BaseFragment : Fragment() {
    abstract fun getLayoutId(): Int
    abstract fun initView()
    open fun initParams() {}
    open fun initPresenter() {}
    open fun initListeners() {}
    open fun initData() {}
    open fun onFirstVisible() {}
    open fun onBleReady() {}
    open fun refreshData() {}
    open fun updateHeartRate() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initParams()
        initView()
        initPresenter()
        initListeners()
        initData()
        onFirstVisible()
        onBleReady()
    }

    override fun onResume() {
        super.onResume()
        refreshData()
        updateHeartRate()
    }

    fun getHostContext(): Context = requireContext()

    fun createCommonDialog(context: Context, title: String, msg: String): CommonDialog =
        CommonDialog(context).setTitle(title).setMessage(msg)

    fun openActivity(cls: Class<*>) = startActivity(Intent(activity, cls))

    /** Starts intent; a missing target is ignored instead of crashing the page. */
    fun startActivitySafely(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    fun showToast(msg: String) = Toast.makeText(getHostContext(), msg, Toast.LENGTH_SHORT).show()

    fun registerEventBus(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
    }

    fun unregisterEventBus(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber)
    }
}
