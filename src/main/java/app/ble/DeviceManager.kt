/*
 * The contract for a band driver. It has only two abstract members: connect, and isConnected.
 * Every other member has a default body. The commands default to an empty body, and isAvailable
 * defaults to true, so a driver overrides only what its band supports.
 */
package app.ble

import com.dradanor.orunningplus.bean.BluetoothDeviceInfo
import com.dradanor.orunningplus.bean.LocalWeatherBean
import com.dradanor.orunningplus.bean.NotificationDate
import com.dradanor.orunningplus.bean.RemindBean
import com.dradanor.orunningplus.bean.UserInfo
import java.util.Date

/** One band type's driver, held by BleService as the current device. A command a band lacks does nothing. */
interface DeviceManager {
    fun connect(device: BluetoothDeviceInfo)
    fun sendUserInfo(userInfo: UserInfo) {}
    fun disconnect() {}
    fun unbindService() {}
    fun syncLanguage() {}
    fun sendWeather(
        city: String, latitude: Double, longitude: Double, altitude: Double, temperatureUnit: Int,
        forecastList: List<@JvmSuppressWildcards LocalWeatherBean>
    ) {}
    fun setHeartRateMonitor(reminds: RemindBean) {}
    fun setSedentaryRemind(reminds: RemindBean) {}
    fun sendNotification(notification: NotificationDate) {}
    fun release() {}
    fun setDoNotDisturb(reminds: RemindBean) {}
    fun findDevice() {}
    fun setCameraMode(open: Boolean) {}
    fun isAvailable(): Boolean = true
    fun updateUnit(enabled: Boolean) {}
    fun updateHourFormat(enabled: Boolean) {}
    fun readBattery() {}
    fun startFirmwareUpgrade(filePath: String) {}
    fun sendSavedReminds(reminds: List<@JvmWildcard RemindBean>) {}
    fun deleteDeviceData() {}
    fun syncHistory() {}
    fun transferFile(filePath: String) {}
    fun syncData(date: Date) {}
    fun updateReminder(reminds: RemindBean) {}
    fun removeReminder(reminds: RemindBean) {}
    fun setReminder(reminds: RemindBean) {}
    fun onSettingsChanged(flag1: Boolean, flag2: Boolean) {}
    fun refresh() {}
    fun isConnected(): Boolean
    fun prepare() {}
}
