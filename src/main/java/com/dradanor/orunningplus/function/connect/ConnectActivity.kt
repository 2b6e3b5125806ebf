package com.dradanor.orunningplus.function.connect

import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import app.event.EventMessage
import com.dradanor.blaupunktcoach.R
import com.dradanor.orunningplus.base.BaseActivity
import com.dradanor.orunningplus.bean.BluetoothDeviceInfo
import com.dradanor.orunningplus.service.BleService
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.scan.ScanResult
import com.polidea.rxandroidble2.scan.ScanSettings
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Lists the bands that a BLE scan finds; tapping one connects it, as the band type chosen above the
 * list, through BleService. The page closes once the band reports connected.
 */
class ConnectActivity : BaseActivity() {
    private val results = ArrayList<ScanResult>()
    private lateinit var adapter: ArrayAdapter<String>
    private lateinit var status: TextView
    private var scan: Disposable? = null
    private val types = arrayOf(BleService.DEVICE_UTE, BleService.DEVICE_KCT, BleService.DEVICE_ZH)

    override fun getLayoutId() = R.layout.activity_connect

    override fun initView() {
        initToolbar(getString(R.string.settings_conn), true)
        status = findViewById(R.id.tv_connect_status)!!
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, ArrayList())
        val list = findViewById<ListView>(R.id.lv_devices)!!
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ -> connect(results[position]) }
        registerEventBus(this)
    }

    override fun initData() {
        try {
            scan = RxBleClient.create(this).scanBleDevices(ScanSettings.Builder().build())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onFound, ::showError)
        } catch (e: Exception) {
            showError(e)
        }
    }

    private fun onFound(result: ScanResult) {
        val device = result.bleDevice
        if (results.any { it.bleDevice.macAddress == device.macAddress }) return
        results.add(result)
        adapter.add("${device.name ?: "?"}\n${device.macAddress}")
    }

    private fun showError(e: Throwable) {
        status.text = getString(R.string.connect_scan_error, e.message ?: e.javaClass.simpleName)
    }

    private fun connect(result: ScanResult) {
        scan?.dispose()
        status.setText(R.string.device_state_connecting)
        // A scan does not tell the band type, so the user picks it.
        val type = types[findViewById<Spinner>(R.id.sp_band_type)!!.selectedItemPosition]
        BleService.instance.connect(BluetoothDeviceInfo(result, type))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetEvent(event: EventMessage) {
        if (event.type != "BLUETOOTH_MESSAGE") return
        if (event.data == "CONNECTION_SUCCESS") finish() else status.setText(R.string.device_state_not_conn)
    }

    override fun onDestroy() {
        scan?.dispose()
        releaseActivity(this)
        super.onDestroy()
    }
}
