package app.device

import app.ble.DeviceManager
import app.event.EventMessage
import app.util.AppLogger
import com.dradanor.orunningplus.bean.BluetoothDeviceInfo
import com.dradanor.orunningplus.service.BleService
import com.zjw.zhbraceletsdk.ZhBand
import com.zjw.zhbraceletsdk.bean.EcgInfo
import com.zjw.zhbraceletsdk.bean.PpgInfo
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * The ZH band's manager: connects the band, transfers dial files to it and posts the ECG and PPG
 * readings it sends as ECG_INFO_DATA / PPG_INFO_DATA. The band has no other commands here.
 */
class ZhDeviceManager : DeviceManager, DialTransferDevice, ZhBand.MeasureListener {
    private val band = ZhBand.getInstance()

    override fun connect(device: BluetoothDeviceInfo) {
        band.connect(device.mac, this)
        BleService.instance.updateConnectionState("CONNECTION_SUCCESS")
    }

    override fun disconnect() = band.disconnect()
    override fun isConnected() = band.isConnected
    override fun onEcgInfo(info: EcgInfo) = EventBus.getDefault().post(EventMessage("ECG_INFO_DATA", info))
    override fun onPpgInfo(info: PpgInfo) = EventBus.getDefault().post(EventMessage("PPG_INFO_DATA", info))

    /** Reads the dial file off the main thread; DIAL_SEND_END carries the result. */
    override fun transferDial(filePath: String) {
        Thread {
            val sent = try {
                val file = File(filePath)
                band.transferDial(file.name, file.readBytes())
            } catch (e: Exception) {
                AppLogger.log("ZH dial transfer failed: $e")
                false
            }
            EventBus.getDefault().post(EventMessage("DIAL_SEND_END", sent))
        }.start()
    }
}
