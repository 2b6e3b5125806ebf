package app.device

import app.ble.DeviceManager
import app.event.EventMessage
import com.dradanor.orunningplus.bean.BluetoothDeviceInfo
import com.dradanor.orunningplus.service.BleService
import com.kct.bluetooth.KCTBluetoothManager
import org.greenrobot.eventbus.EventBus
import java.io.File

/** The KCT band's manager: it pushes watch-face files through the KCT SDK. */
class KctDeviceManager : DeviceManager, DialPushDevice {
    private var connected = false

    override fun connect(device: BluetoothDeviceInfo) {
        connected = true
        BleService.instance.updateConnectionState("CONNECTION_SUCCESS")
    }

    override fun disconnect() {
        connected = false
        BleService.instance.updateConnectionState("CONNECTION_FAILED")
    }

    override fun isConnected() = connected

    /** The band's answer ends the send: DIAL_SEND_END with whether it took the file. */
    override fun pushDial(filePath: String) {
        val taken = KCTBluetoothManager.getInstance().pushDial(File(filePath))
        EventBus.getDefault().post(EventMessage("DIAL_SEND_END", taken))
    }
}
