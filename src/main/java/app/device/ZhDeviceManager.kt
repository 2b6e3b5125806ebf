package app.device

import app.ble.DeviceManager
import app.event.EventMessage
import app.util.AppLogger
import com.dradanor.orunningplus.bean.BluetoothDeviceInfo
import com.dradanor.orunningplus.bean.LocalWeatherBean
import com.dradanor.orunningplus.bean.NotificationDate
import com.dradanor.orunningplus.bean.RemindBean
import com.dradanor.orunningplus.bean.UserInfo
import com.dradanor.orunningplus.service.BleService
import com.zjw.zhbraceletsdk.ZhBand
import com.zjw.zhbraceletsdk.bean.EcgInfo
import com.zjw.zhbraceletsdk.bean.PpgInfo
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.net.URL
import java.util.Date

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

    /** Reads the dial (a file path or an http(s) URL) off the main thread; DIAL_SEND_END carries the result. */
    override fun transferDial(filePath: String) {
        Thread {
            val sent = try {
                val data = if (filePath.startsWith("http")) URL(filePath).readBytes() else File(filePath).readBytes()
                band.transferDial(File(filePath).name, data)
            } catch (e: Exception) {
                AppLogger.log("ZH dial transfer failed: $e")
                false
            }
            EventBus.getDefault().post(EventMessage("DIAL_SEND_END", sent))
        }.start()
    }

    override fun transferFile(filePath: String) = transferDial(filePath)
    override fun sendUserInfo(userInfo: UserInfo) {}
    override fun unbindService() {}
    override fun syncLanguage() {}
    override fun sendWeather(city: String, latitude: Double, longitude: Double, altitude: Double, temperatureUnit: Int, forecastList: List<LocalWeatherBean>) {}
    override fun setHeartRateMonitor(reminds: RemindBean) {}
    override fun setSedentaryRemind(reminds: RemindBean) {}
    override fun sendNotification(notification: NotificationDate) {}
    override fun release() {}
    override fun setDoNotDisturb(reminds: RemindBean) {}
    override fun findDevice() {}
    override fun setCameraMode(open: Boolean) {}
    override fun updateUnit(enabled: Boolean) {}
    override fun updateHourFormat(enabled: Boolean) {}
    override fun readBattery() {}
    override fun startFirmwareUpgrade(filePath: String) {}
    override fun deleteDeviceData() {}
    override fun syncHistory() {}
    override fun syncData(date: Date) {}
    override fun updateReminder(reminds: RemindBean) {}
    override fun removeReminder(reminds: RemindBean) {}
    override fun setReminder(reminds: RemindBean) {}
    override fun onSettingsChanged(flag1: Boolean, flag2: Boolean) {}
    override fun refresh() {}
    override fun prepare() {}
}
