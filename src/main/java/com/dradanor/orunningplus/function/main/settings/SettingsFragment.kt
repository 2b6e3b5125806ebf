/*
 * Builds the settings page: a list of setting rows from the presenter, and a band card whose
 * state, name and battery are read from BleService. initView wires the disconnect and reset
 * buttons to common dialogs, where each dialog's listener carries the action. It then fills the
 * band card and subscribes to EventBus. Connection and battery events re-read BleService to
 * refresh the card. onDestroyView unsubscribes and detaches the presenter, undoing initView.
 */
package com.dradanor.orunningplus.function.main.settings

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.constant.EventKeys
import app.event.EventMessage
import app.settings.dialog.DeviceResetDialogListener
import app.settings.dialog.DisconnectDialogListener
import app.settings.dialog.SettingsOwner
import app.settings.dialog.SwitchStateLogger
import app.settings.presenter.SettingsPresenter
import app.settings.presenter.SettingsView
import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.base.BaseFragment
import com.dradanor.orunningplus.service.BleService
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Settings page: the band (state, name, battery, disconnect, reset) above the settings rows. */
class SettingsFragment : BaseFragment(), SettingsView {
    /**
     * Lives as long as the fragment instance: it is attached in initView and detached in
     * onDestroyView, so it outlives each view.
     */
    private val presenter = SettingsPresenter()
    /**
     * Handed to the disconnect dialog's listener, so that listener can act on this fragment.
     */
    private val owner = SettingsOwner(this)

    override fun getLayoutId() = R.layout.fragment_settings

    override fun initView() {
        val root = requireView()
        // Attached before the rows are read from it.
        presenter.attachView(this)
        root.findViewById<RecyclerView>(R.id.rv_settings)!!.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = SettingAdapter(presenter.getSettingItems(requireActivity()), SwitchStateLogger.INSTANCE)
        }
        root.findViewById<View>(R.id.tv_disconnect)!!.setOnClickListener {
            val dialog = createCommonDialog(requireContext(), getString(R.string.set_disconnect), getString(R.string.set_disconnect_msg))
            dialog.setOnClickBottomListener(DisconnectDialogListener(owner, dialog)).show()
        }
        root.findViewById<View>(R.id.tv_reset)!!.setOnClickListener {
            val dialog = createCommonDialog(requireContext(), getString(R.string.set_reset), getString(R.string.set_reset_msg))
            dialog.setOnClickBottomListener(DeviceResetDialogListener(dialog)).show()
        }
        // Reads the band state once here; changes after registering arrive through onGetEvent.
        refreshConnectionState()
        refreshDeviceInfo()
        registerEventBus(this)
    }

    /**
     * Uses safe calls on view, so it does nothing once the view is gone. Hiding the actions row
     * while disconnected keeps disconnect and reset from being offered.
     */
    fun refreshConnectionState() {
        val connected = BleService.instance.isConnected
        view?.findViewById<TextView>(R.id.tv_device_state)
            ?.setText(if (connected) R.string.set_state_connected else R.string.device_state_not_conn)
        view?.findViewById<View>(R.id.ll_device_actions)?.visibility = if (connected) View.VISIBLE else View.GONE
    }

    fun refreshDeviceInfo() {
        // Returns early when there is no view, since this method is public and can be called
        // outside initView.
        val root = view ?: return
        val info = BleService.instance.deviceInfo
        // A stored battery value is dropped while disconnected, so the card shows no stale level
        // after a disconnect.
        val battery = info?.battery.takeIf { BleService.instance.isConnected }
        root.findViewById<TextView>(R.id.tv_device_name)!!.text = info?.bleName ?: ""
        root.findViewById<TextView>(R.id.tv_battery)!!.text = battery?.let { "$it%" } ?: ""
        root.findViewById<ImageView>(R.id.iv_battery)!!.apply {
            visibility = if (battery == null) View.GONE else View.VISIBLE
            // The index is the level divided by 20. For example, 57 gives 2 (battery_40), 99 gives
            // 4 (battery_80) and 100 gives 5 (battery_100). A null or negative level is coerced to
            // 0, but a null level has already hidden the icon.
            setImageResource(BATTERY_ICONS[(battery ?: 0).coerceIn(0, 100) / 20])
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: EventMessage) {
        // A connection message refreshes both the state and the info. A battery update refreshes
        // only the info, since the state is unchanged.
        when (event.type) {
            "BLUETOOTH_NOT_CONNECT" -> Toast.makeText(context, R.string.set_not_connected, Toast.LENGTH_SHORT).show()
            "BLUETOOTH_MESSAGE" -> { refreshConnectionState(); refreshDeviceInfo() }
            "UPDATE_TYPE_BATTERY" -> refreshDeviceInfo()
            // Only the DEVICE_RESET action deletes data. It is skipped when no manager is current.
            EventKeys.DEVICE_ACTION -> if (event.data == "DEVICE_RESET") BleService.currentDevice?.deleteDeviceData()
        }
    }

    /**
     * Unregistering before detaching means no event reaches a half-torn-down fragment.
     */
    override fun onDestroyView() {
        unregisterEventBus(this)
        presenter.detachView()
        super.onDestroyView()
    }

    private companion object {
        /**
         * Six icons, indexed 0 to 5 by the level divided by 20, as in refreshDeviceInfo.
         */
        val BATTERY_ICONS = intArrayOf(R.mipmap.battery_0, R.mipmap.battery_20, R.mipmap.battery_40,
            R.mipmap.battery_60, R.mipmap.battery_80, R.mipmap.battery_100)
    }
}
