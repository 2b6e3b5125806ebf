package com.dradanor.orunningplus.bean

import com.dradanor.orunningplus.OSportApplciation
import com.polidea.rxandroidble2.RxBleClient
import com.polidea.rxandroidble2.RxBleDevice
import com.polidea.rxandroidble2.Timeout
import com.polidea.rxandroidble2.scan.IsConnectable
import com.polidea.rxandroidble2.scan.ScanCallbackType
import com.polidea.rxandroidble2.scan.ScanResult

/**
 * A band to connect: found by a scan, or known by its MAC address, name and band type (BleService.DEVICE_*).
 * A band known without a scan gets a ScanResult whose device answers with that MAC and name.
 */
class BluetoothDeviceInfo @JvmOverloads constructor(
    val mac: String,
    val name: String?,
    val deviceType: String,
    private val scan: ScanResult? = null
) {
    constructor(scan: ScanResult, deviceType: String) : this(scan.bleDevice.macAddress, scan.bleDevice.name, deviceType, scan)

    fun getScanResult(): ScanResult = scan ?: ScanResult(
        KnownDevice(mac, name), 0, 0L, ScanCallbackType.CALLBACK_TYPE_UNKNOWN, null, IsConnectable.LEGACY_UNKNOWN
    )

    override fun toString() = "BluetoothDeviceInfo(mac=$mac, name=$name, deviceType=$deviceType)"

    /** The device under a known MAC; connection calls go to RxAndroidBle's device for that MAC. */
    private class KnownDevice(private val mac: String, private val name: String?) : RxBleDevice {
        private val real by lazy { RxBleClient.create(OSportApplciation.getContext()).getBleDevice(mac) }
        override fun getName() = name
        override fun getMacAddress() = mac
        override fun getBluetoothDevice() = real.bluetoothDevice
        override fun observeConnectionStateChanges() = real.observeConnectionStateChanges()
        override fun getConnectionState() = real.connectionState
        override fun establishConnection(autoConnect: Boolean) = real.establishConnection(autoConnect)
        override fun establishConnection(autoConnect: Boolean, timeout: Timeout) = real.establishConnection(autoConnect, timeout)
    }
}
