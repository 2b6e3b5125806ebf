/*
 * Drives one SDK-backed band: DeviceManager calls become WriteCommandToBLE commands, and SDK
 * callbacks become app state and stored data. connect registers the battery/version receiver and
 * the service-status handler, then connects after two seconds. On OnResult status 20 the manager
 * marks itself connected, installs real-time listeners and reads the battery, and the battery
 * receiver then requests all step data. Status 2 saves today's steps and asks for sleep, status 5
 * asks for heart rate, and status 23 saves today's heart rates. connectionState is written by
 * OnResult and read by isConnected.
 */
package com.dradanor.orunningplus.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.dradanor.orunningplus.OSportApplciation;
import com.dradanor.orunningplus.bean.BluetoothDeviceInfo;
import com.dradanor.orunningplus.bean.LocalWeatherBean;
import com.dradanor.orunningplus.bean.NotificationDate;
import com.dradanor.orunningplus.bean.RemindBean;
import com.dradanor.orunningplus.bean.UserInfo;
import com.dradanor.orunningplus.service.BleService;
import com.vicpin.krealmextensions.RealmExtensionsKt;
import com.yc.pedometer.info.HeartRateHeadsetSportModeInfo;
import com.yc.pedometer.info.RateOneDayInfo;
import com.yc.pedometer.info.SportsModesInfo;
import com.yc.pedometer.info.StepOneDayAllInfo;
import com.yc.pedometer.info.StepOneHourInfo;
import com.yc.pedometer.listener.RateCalibrationListener;
import com.yc.pedometer.listener.TurnWristCalibrationListener;
import com.yc.pedometer.sdk.BLEServiceOperate;
import com.yc.pedometer.sdk.BluetoothLeService;
import com.yc.pedometer.sdk.DataProcessing;
import com.yc.pedometer.sdk.ICallback;
import com.yc.pedometer.sdk.OnServerCallbackListener;
import com.yc.pedometer.sdk.UTESQLOperate;
import com.yc.pedometer.sdk.WriteCommandToBLE;
import com.yc.pedometer.utils.GBUtils;
import com.yc.pedometer.utils.GetFunctionList;
import com.yc.pedometer.utils.GlobalVariable;
import com.yc.pedometer.utils.MultipleSportsModesUtils;
import com.yc.pedometer.utils.PedometerUtils;

import app.common.base.format.DateFormatter;
import app.core.main.constant.NotificationPackages;
import app.ble.DeviceManager;
import app.core.main.feature.action.BandEventHandler;
import app.core.main.manager.AlarmReminderFilter;
import app.core.main.manager.SportDataStore;
import app.core.main.manager.UetBloodPressureHandler;
import app.core.main.manager.UetRateChangeHandler;
import app.core.main.manager.UetServiceStatusHandler;
import app.core.main.manager.UetSleepChangeHandler;
import app.core.main.manager.UetStepChangeHandler;
import app.util.AppLogger;
import app.core.main.util.CameraController;
import app.util.PreferenceUtils;

import java.util.Date;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

public final class UETManager implements DeviceManager, ICallback, OnServerCallbackListener, RateCalibrationListener, TurnWristCalibrationListener {
    // 1 = connected, 3 = disconnected
    public int connectionState = 3;
    public BluetoothLeService bluetoothLeService;
    public static final Lazy<BLEServiceOperate> bleServiceOperateLazy;
    public static final Lazy<UTESQLOperate> sqlOperateLazy;
    public static final Lazy<WriteCommandToBLE> writeCommandLazy;
     /**
      * Countdown for the multi-sport sync: it is set from max on status 90 and decremented on each
      * status 88 in OnResultSportsModes, and the log treats zero as finished.
      */
     public int sportTimes;
    /**
     * The same receiver instance is registered in connect and unregistered in disconnect, so it
     * must not be replaced between those calls.
     */
    public final BroadcastReceiver mReceiver = new UetBatteryVersionReceiver();


static {
    // Each initializer is a function object from this package, and SYNCHRONIZED mode builds each
    // SDK singleton once even if SDK callbacks and UI code reach a getter at the same time.
    // Nothing touches the SDK until a getter is first called.
    bleServiceOperateLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, BleServiceOperateInit.INSTANCE);
    sqlOperateLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, SqlOperateInit.INSTANCE);
    writeCommandLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, WriteCommandInit.INSTANCE);
}

   public static BLEServiceOperate getBleServiceOperate() {
    return bleServiceOperateLazy.getValue();
}

   public static UTESQLOperate getSqlOperate() {
    return sqlOperateLazy.getValue();
}

   /**
    * The getters are static so UetBatteryVersionReceiver and other code can reach the SDK objects
    * without holding a manager instance.
    */
   public static WriteCommandToBLE getWriteCommand() {
        return writeCommandLazy.getValue();
           }

    


    @Override
    public void connect(BluetoothDeviceInfo bluetoothLeDevice) {
        Intrinsics.checkNotNullParameter(bluetoothLeDevice, "bluetoothLeDevice");
        AppLogger.logger.log("initCallBack");
        // Battery and version replies arrive as broadcasts. The receiver is registered here,
        // before the connection starts, so it is in place for the battery read sent on status 20.
        IntentFilter intent = new IntentFilter();
        intent.addAction(GlobalVariable.READ_BATTERY_ACTION);
        intent.addAction(GlobalVariable.READ_BLE_VERSION_ACTION);
        OSportApplciation.getContext().registerReceiver(mReceiver, intent);
        // The status handler is installed before the delayed ConnectDeviceTask runs, so connection
        // results have somewhere to go.
        getBleServiceOperate().setServiceStatusCallback(new UetServiceStatusHandler(this));
        //延迟2秒连接设备
        new Handler(Looper.getMainLooper()).postDelayed(new ConnectDeviceTask(bluetoothLeDevice), 2000);

    }


    @Override
    public void sendUserInfo(UserInfo userinfo) {
        Intrinsics.checkNotNullParameter(userinfo, "userinfo");
        // The casts truncate toward zero, so a height of 175.9 is sent as 175.
        int height = (int) userinfo.getHeight();
        int weight = (int) userinfo.getWeight();
        int stepGoal = userinfo.getStepGoal();
        // The stored IS_RAISE flag, false when unset, goes in as the fifth argument. Every other
        // argument except height, weight and step goal is a fixed value.
        boolean isRaise = PreferenceUtils.instance.getBoolean("IS_RAISE", false);
        getWriteCommand().sendStepLenAndWeightToBLE(height, weight, 5, stepGoal,isRaise,true,150,true,18,true,true,50,0,true);
    }

    @Override
    public void disconnect() {
        // Precondition: connect has already registered mReceiver, because unregisterReceiver needs
        // that same registration.
        OSportApplciation.getContext().unregisterReceiver(mReceiver);
        getBleServiceOperate().disConnect();

    }

    @Override
    public void unbindService() {
        getBleServiceOperate().unBindService();

    }

    /**
     * Maps stored preferences to the band's codes. CURR_UNIT 0 (the default) sends 1 and any other
     * value sends 2. IS_12HOURFORMAT true (the default) sends 2 and false sends 1. Both values go
     * in one command, so updateUnit and updateHourFormat each resend both settings.
     */
    public final void sendUnitAndHourFormat() {
        int currUnit = PreferenceUtils.instance.getInt("CURR_UNIT", 0);
        if (currUnit == 0) {
            currUnit = 1;
        } else {
            currUnit = 2;
        }

        int sendHourFormat = 2;
        boolean is12 = PreferenceUtils.instance.getBoolean("IS_12HOURFORMAT", true);
        if (is12) {
            sendHourFormat = 2;
        } else {
            sendHourFormat = 1;
        }
        getWriteCommand().sendUnitAndHourFormatToBLE(currUnit, sendHourFormat);
    }

    @Override
    public void syncLanguage() {
        // Language sync is sent only when the band's second function list reports support for flag
        // 8. Otherwise the call is only logged.
        if (GetFunctionList.isSupportFunction_Second(OSportApplciation.getContext(), 8)) {
        getWriteCommand().syncBandLanguage(0);
    } else {
        AppLogger.logger.log("不支持手环语言设置功能");
    }

    }

    /**
     * Reads today's step total from the SDK database, keyed by the date formatted as yyyyMMdd. It
     * derives calories and distance from that count with the SDK pedometer helper and stores all
     * three through SportDataStore under the current time.
     */
    public final void saveTodayStepData(){

        Date date = new Date();
        String strData = DateFormatter.format(date, "yyyyMMdd");
        int step = getSqlOperate().queryStepDate(strData);
        AppLogger.logger.log("数据库总步数 "+step+" "+strData);

        float caloria = PedometerUtils.getInstance(OSportApplciation.getContext()).calculateCalories(step, 0);
        float km = PedometerUtils.getInstance(OSportApplciation.getContext()).calculateDistance(step, 0);
        SportDataStore.saveDaySteps(date, step,  km, caloria);
    }

    @Override
    public void sendWeather(String city, double latitude, double longitude, double altitude, int temperatureUnit, List<LocalWeatherBean> forecasList ) {
        Intrinsics.checkNotNullParameter(forecasList, "forecasList");
        // The SDK weather sync receives only the app context and the city name.
        getWriteCommand().syncWeatherToBLE(OSportApplciation.getContext(), city);
    }


    @Override
    public void setHeartRateMonitor(RemindBean reminds) {
        Intrinsics.checkNotNullParameter(reminds, "reminds");
        boolean open = reminds.getOpen();
        // A missing interval falls back to 30 before the timed heart-rate command is sent.
        Integer timingTestRateTime = reminds.getInterval();
      if(timingTestRateTime==null){
          timingTestRateTime = 30;
      }
        getWriteCommand().sendKeySetTimingTestRate(open, timingTestRateTime);
    }

    @Override
    public void setSedentaryRemind(RemindBean reminds) {
        // Null fields fall back to an interval of 30 and a window from 00:00 to 23:59, and open is
        // sent as 1 or 0. Example: interval null, start 9:00, end unset sends 30, 9, 0, 23, 59.
        Intrinsics.checkNotNullParameter(reminds, "reminds");
        int open = reminds.getOpen() ? 1 : 0;
        Integer interval = reminds.getInterval();
        int remindInterval = interval != null ? interval : 30;
        Integer startHour = reminds.getStartHour();
        int fromHour = startHour != null ? startHour : 0;
        Integer startMinute = reminds.getStartMinute();
        int fromMinute = startMinute != null ? startMinute : 0;
        Integer endHour = reminds.getEndHour();
        int toHour = endHour != null ? endHour : 23;
        Integer endMinute = reminds.getEndMinute();
        int toMinute = endMinute != null ? endMinute : 59;
        getWriteCommand().sendSedentaryRemindCommand(open, remindInterval, fromHour, fromMinute, toHour, toMinute, false);
    }

    @Override
    public void sendNotification(NotificationDate notification) {
        Intrinsics.checkNotNullParameter(notification, "notification");
        // The band gets a single line joining title and text with " : ".
        String text = notification.getContentTitle() + " : " + notification.getContentText();

        int type = 4;
        // Per-app type codes are used only when the third function list reports flag 2048.
        // Otherwise every notification is sent as type 4, which is also the fallback for unlisted
        // packages.
        if (GetFunctionList.isSupportFunction_Third(OSportApplciation.getContext(), 2048)) {
            String pkg = notification.getPkg();

            // The call and message package names come from NotificationPackages, and the other
            // packages are matched literally. An exact string match is required, so a null package
            // falls through to type 4.
            if (Intrinsics.areEqual(pkg, NotificationPackages.callPackage)) {
                type = 0;
            } else if (Intrinsics.areEqual(pkg, NotificationPackages.messagePackage)) {
                type = 3;
            } else if (Intrinsics.areEqual(pkg, "com.tencent.mobileqq")) {
                type = 1;
            } else if (Intrinsics.areEqual(pkg, "com.tencent.mm")) {
                type = 2;
            } else if (Intrinsics.areEqual(pkg, "com.whatsapp")) {
                type = 7;
            } else if (Intrinsics.areEqual(pkg, "com.facebook.orca")) {
                type = 9;
            } else if (Intrinsics.areEqual(pkg, "com.twitter.android")) {
                type = 6;
            } else if (Intrinsics.areEqual(pkg, "com.linkedin.android")) {
                type = 12;
            } else if (Intrinsics.areEqual(pkg, "com.instagram.android")) {
                type = 13;
            } else if (Intrinsics.areEqual(pkg, "com.facebook.katana")) {
                type = 5;
            } else if (Intrinsics.areEqual(pkg, "jp.naver.line.android")) {
                type = 11;
            } else if (Intrinsics.areEqual(pkg, "com.viber.voip")) {
                type = 14;
            } else if (Intrinsics.areEqual(pkg, "com.skype.raider")) {
                type = 8;
            } else {//Other notifications
                type = 4;
            }
        } else {
            AppLogger.logger.log("ute 不支持多推送协议");
        }
        getWriteCommand().sendTextToBle(text, type);

    }

    @Override
    public void release() {


    }

    @Override
    public void setDoNotDisturb(RemindBean reminds) {
        Intrinsics.checkNotNullParameter(reminds, "reminds");
        // The single open flag fills all three switch arguments, so turning it on sets all three
        // at once. The last four arguments are the fixed values 0, 0, 23, 59.
        boolean open = reminds.getOpen();
        getWriteCommand().sendDisturbToBle(open, open, open, 0, 0, 23, 59);

    }

    @Override
    public void findDevice() {
        getWriteCommand().findBand(2);

    }

    @Override
    public void setCameraMode(boolean open) {
        getWriteCommand().NotifyBLECameraOpenOrNot(open);

    }

    @Override
    public boolean isAvailable() {
       // Delegates to the interface's default implementation.
       return DeviceManager.DefaultImpls.isAvailable(this);
        }

    @Override
    public void updateUnit(boolean enabled) {
        // The enabled flag is not read here. The current preferences are reread and resent, so the
        // new preference must be saved before this call.
        sendUnitAndHourFormat();
    }

    @Override
    public void updateHourFormat(boolean enabled) {
        sendUnitAndHourFormat();

    }

    @Override
    public void readBattery() {
        // The reply comes back as a broadcast to mReceiver, which also starts a full step-data
        // sync.
        getWriteCommand().sendToReadBLEBattery();
    }


     @Override
    public void startFirmwareUpgrade(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");

    }

    @Override
    public void sendSavedReminds(final List<? extends RemindBean> reminds) {
        Intrinsics.checkNotNullParameter(reminds, "reminds");
        DeviceManager.DefaultImpls.sendSavedReminds(this,reminds);
        AppLogger.logger.log("sendSavedReminds ");
        RemindBean remindBean = new RemindBean();

        List<RemindBean> clockList = RealmExtensionsKt.query(remindBean, AlarmReminderFilter.INSTANCE);

        // The slot number is the list index plus one. An alarm without a start hour or minute is
        // skipped, and its slot is left unsent instead of being filled by the next alarm.
        for (int i = 0; i < 3; i++) {
            if (clockList.size() > i) {
                remindBean = clockList.get(i);
                Integer startHour = remindBean.getStartHour();
                Integer startMinute = remindBean.getStartMinute();
                String repeat = remindBean.getRepeat();
                if(startHour==null||startMinute==null){
                    continue;
                }
                // one bit per day of the repeat string
                byte repeat2 = 0;
                // Each day character equal to "1" sets one bit, from bit 0 for the first character
                // to bit 6 for the seventh. A null repeat leaves 0. Example: "1010001" gives 1 | 4
                // | 64 = 69. The last check uses substring(6), so it matches only when the rest of
                // the string is exactly "1".
                if (Intrinsics.areEqual(repeat!=null?repeat.substring(0,1):null, "1")) {
                    repeat2 = (byte)1;
                }
                if (Intrinsics.areEqual(repeat!=null?repeat.substring(1,2):null, "1")) {
                    repeat2 = (byte) (repeat2 | 2);
                }
                if (Intrinsics.areEqual(repeat!=null?repeat.substring(2,3):null, "1")) {
                    repeat2 = (byte) (repeat2| 4);
                }
                if (Intrinsics.areEqual(repeat!=null?repeat.substring(3,4):null, "1")) {
                    repeat2 = (byte) (repeat2| 8);
                }
                if (Intrinsics.areEqual(repeat!=null?repeat.substring(4,5):null, "1")) {
                    repeat2 = (byte) (repeat2 | 16);
                }
                if (Intrinsics.areEqual(repeat!=null?repeat.substring(5,6):null, "1")) {
                    repeat2 = (byte) (repeat2 | 32);
                }
                if (Intrinsics.areEqual(repeat!=null?repeat.substring(6):null, "1")) {
                    repeat2 = (byte) (repeat2| 64);
                }
                AppLogger.logger.log("UET 设置闹钟重复  " + repeat + "  " + (int) repeat2);

                // Sent only for alarms that have both a start hour and a start minute.
                getWriteCommand().sendToSetAlarmCommand(i + 1, repeat2, startHour, startMinute, remindBean.getOpen(), 5);
            }
        }

    }

    @Override
    public void deleteDeviceData() {
        getWriteCommand().deleteDevicesAllData();
    }


    @Override
    public void syncHistory() {

    }

    @Override
    public void onCharacteristicWriteCallback(int status) {
        AppLogger.logger.log("Write System callback status = " + status);
    }

    @Override
    public void transferFile(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
    }

    @Override
    public void syncData(Date date) {
        Intrinsics.checkNotNullParameter(date, "date");
        // The date is not read. The command only asks for the battery, and the battery broadcast
        // in UetBatteryVersionReceiver then requests all step data.
        getWriteCommand().sendToReadBLEBattery();

    }

    @Override
    public void updateReminder(RemindBean reminds) {
        Intrinsics.checkNotNullParameter(reminds, "reminds");

    }

    @Override
    public void removeReminder(RemindBean reminds) {
        Intrinsics.checkNotNullParameter(reminds, "reminds");
    }

    @Override
    public void setReminder(RemindBean reminds) {
        Intrinsics.checkNotNullParameter(reminds, "reminds");
    }

    @Override
    public void onSettingsChanged(boolean flag1, boolean flag2) {
        // Both flags are ignored. The user info currently held by BleService is resent in full.
        UserInfo userInfo = BleService.instance.getUserInfo();
        sendUserInfo(userInfo);
    }

    @Override
    public void refresh() {

    }

    @Override
    public boolean isConnected() {
        // Only status 20 in OnResult sets 1; the initial value and status 19 give 3.
        return connectionState == 1;

    }


    @Override
    public void prepare() {

    }

    @Override
    public void OnResult(boolean success, int status) {
        AppLogger.Logger logger = AppLogger.logger;
        logger.log("OnResult " + success + "  " + status + "  ");
        switch (status) {
            case 20: //Connected
                // The state is set before BleService is notified, so anything that reacts by
                // calling isConnected sees true.
                connectionState = 1;
                BleService.instance.updateConnectionState("CONNECTION_SUCCESS");
               DataProcessing instance = DataProcessing.getInstance(OSportApplciation.getContext());
                // The step handler gets this manager; the sleep, rate and blood-pressure handlers
                // are shared singleton instances.
                instance.setOnStepChangeListener(new UetStepChangeHandler(this));//实时步数
                instance.setOnSleepChangeListener(UetSleepChangeHandler.INSTANCE);//实时睡眠
                instance.setOnRateListener(UetRateChangeHandler.INSTANCE);//实时心率
                instance.setOnBloodPressureListener(UetBloodPressureHandler.INSTANCE);//实时血压回调
                // This battery read starts the sync chain, because the battery receiver requests
                // all step data.
                getWriteCommand().sendToReadBLEBattery();
                break;
            case 19://Connection failure
                connectionState = 3;
                BleService.instance.updateConnectionState("CONNECTION_FAILED");
                break;
            case 2://离线步数
                logger.log("离线步数");
                // Sleep is requested before today's steps are saved. Its arrival comes back as
                // status 5, which requests heart-rate data in turn.
                getWriteCommand().syncAllSleepData();
                saveTodayStepData();
                Date date = new Date();

                logger.log("历史步数同步");
                String dateStr = DateFormatter.format(date, "yyyyMMdd");
                // Loads today's hourly step records. A null day record or a null hour list leaves
                // nothing to save.
                StepOneDayAllInfo stepOneDayAllInfo = getSqlOperate().queryRunWalkInfo(dateStr);
                List<StepOneHourInfo> list = null;

                if (stepOneDayAllInfo != null) {
                    list = stepOneDayAllInfo.getStepOneHourArrayInfo();
                }
                if (list != null) {
                    for (StepOneHourInfo itemInfo : list) {
                        AppLogger.logger.log("UET历史步数保存   " + itemInfo.time + "  " + itemInfo.step);
                        float caloria = PedometerUtils.getInstance(OSportApplciation.getContext()).calculateCalories(itemInfo.step, 0);
                        float km = PedometerUtils.getInstance(OSportApplciation.getContext()).calculateDistance(itemInfo.step, 0);
                        // time is minutes since midnight, so 615 gives hour 10 and minute 15,
                        // parsed with "yyyyMMdd HH:mm". If parsing fails, the current time is used
                        // instead.
                        int hour = itemInfo.time / 60;
                        int minute = itemInfo.time % 60;
                        Date convertDate = DateFormatter.parseDate(dateStr + " " + hour + ":" + minute, "yyyyMMdd HH:mm");
                        if (convertDate == null) convertDate = new Date();
                        SportDataStore.saveHourSteps(convertDate, itemInfo.step,  km, caloria);

                    }
                }
                break;

            case 5://离线睡眠
                logger.log("离线睡眠");
                getWriteCommand().syncAllRateData();
                break;
            case 23://离线心率
            {
                logger.log("心率返回 ");
                String todayDateStr = DateFormatter.format(new Date(), "yyyyMMdd");
                // Today's heart-rate records use the same minutes-of-day conversion, and a failed
                // parse is saved under the current time.
                List<RateOneDayInfo> rateOneDayInfos = getSqlOperate().queryRateOneDayDetailInfo(todayDateStr);
                if (rateOneDayInfos != null) {
                    for (RateOneDayInfo info: rateOneDayInfos) {
                        AppLogger.logger.log("历史心率  "+info.getRate()+"  "+info.getTime());
                        int hour = info.getTime() / 60;
                        int minute = info.getTime() % 60;
                        Date convertDate = DateFormatter.parseDate(todayDateStr + " " + hour + ":" + minute, "yyyyMMdd HH:mm");
                        SportDataStore.saveHeartRate(info.getRate(), convertDate==null?new Date():convertDate);
                    }
                }
                break;
            }
            // These statuses are recognised and deliberately ignored, so they do not reach the
            // unknown-status log.
            case 6:
            case 7:
            case 21:
            case 27:
            case 28:
            case 36:
            case 37:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 55:
            case 56:
            case 59:
            case 60:
            case 61:
            case 63:
            case 70:
            case 71:
            case 72:
            case 82:
                break;
            case 29:
                logger.log("OnResult: ···第1个闹钟OK");
                break;
            case 30:
            case 31:
                logger.log("OnResult: ···第2个闹钟OK");
                break;
            case 52:
                // Statuses 52, 53 and 54 drive the phone camera through CameraController: open,
                // close and take a picture.
                CameraController.Companion.getInstance().open();
                break;
            case 53:
                CameraController.Companion.getInstance().close();
                break;
            case 54:
                CameraController.Companion.getInstance().takePicture();
                break;
            case 57:
                logger.log("打开相机");
                break;
            case 58:
                logger.log("关闭相机");
                break;
            case 62:
            {
                Context context = OSportApplciation.getContext();
                // Status 62 is passed to BandEventHandler, which is created with the application
                // context.
                BandEventHandler.Companion.getInstance(context).handle();
                break;
            }
            default:
                logger.log("未知指令");
                break;

        }

    }

    @Override
    public void OnServerCallback(int status) {
        AppLogger.logger.log("服务器回调 OnServerCallback status =" + status);
    }

    @Override
    public void OnDataResult(boolean success, int status, byte[] value) {
        AppLogger.Logger logger = AppLogger.logger;
        switch (status) {
            case 83://获取客户id
                if (success) {
                    String customerIdStr = GBUtils.getInstance(OSportApplciation.getContext()).customerIDAsciiByteToString(value);
                    logger.log("客户ID = " + customerIdStr);
                }
                break;
            case 84:
                // The length check guards the read of index 1. Any value[1] other than 0, 2, 4 or
                // 6 logs nothing.
                if (value != null && value.length >= 2) {
                    switch (value[1]) {
                        case (byte)0:
                            logger.log("勿扰模式已打开。勿扰时间段之外的时间，关闭手环振动和关闭信息提醒的开关处于关闭状态，即有振动和信息提醒");
                            break;
                        case (byte)2:
                            logger.log("勿扰模式已打开。勿扰时间段之外的时间，关闭手环振动的开关处于打开状态，关闭信息提醒的开关处于关闭状态，即无振动但有信息提醒");
                            break;
                        case (byte)4:
                            logger.log("勿扰模式已打开。勿扰时间段之外的时间，关闭手环振动的开关处于关闭状态，关闭信息提醒的开关处于打开状态，即有振动但无信息提醒");
                            break;
                        case (byte)6:
                            logger.log("勿扰模式已打开。勿扰时间段之外的时间，关闭手环振动和关闭信息提醒的开关处于打开状态，即都没有振动和信息提醒");
                            break;

                    }
                }
                break;
            case 85:
                if (value != null && value.length >= 2) {
                    switch (value[1]) {
                        case (byte)0:
                            logger.log("勿扰模式已关闭。勿扰时间段之外的时间，关闭手环振动和关闭信息提醒的开关处于关闭状态，即有振动和信息提醒");
                            break;
                        case (byte)2:
                            logger.log("勿扰模式已关闭。勿扰时间段之外的时间，关闭手环振动的开关处于打开状态，关闭信息提醒的开关处于关闭状态，即无振动但有信息提醒");
                            break;
                        case (byte)4:
                            logger.log("勿扰模式已关闭。勿扰时间段之外的时间，关闭手环振动的开关处于关闭状态，关闭信息提醒的开关处于打开状态，即有振动但无信息提醒");
                            break;
                        case (byte)6:
                            logger.log("勿扰模式已关闭。勿扰时间段之外的时间，关闭手环振动和关闭信息提醒的开关处于打开状态，即都没有振动和信息提醒");
                            break;

                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onControlDialCallback(boolean result, int customDialType, int customDialScreenStyle) {
        AppLogger.Logger logger = AppLogger.logger;
        switch (customDialType) {
            case 0:
                logger.log("设置左手佩戴成功");
                break;
            case 1:
                logger.log("设置右手佩戴成功");
                break;
            case 255:
                logger.log("不设置，保持上次佩戴方式成功");
                break;
        }

        switch (customDialScreenStyle) {
            case 0:
                logger.log("设置显示横屏成功");
                break;
            case 1:
                logger.log("设置显示竖屏英文界面成功");
                break;
            case 2:
                logger.log("设置显示竖屏中文界面成功");
                break;
            case 255:
                logger.log("不设置，默认上次显示的屏幕成功");
                break;
        }

    }

    @Override
    public void onQueryDialModeCallback(boolean result, int screenWith, int screenHeight, int screenCount) {
        AppLogger.logger.log("result =" + result + ",screenWith =" + screenWith + ",screenHeight =" + screenHeight + ",screenCount =" + screenCount);
    }

    

    @Override
    public void onSportsTimeCallback(boolean result, String calendar, int sportsTime, int timeType) {
        Intrinsics.checkNotNullParameter(calendar, "calendar");
        // Only time types 1 (today) and 2 (seven days) are logged; other types are dropped
        // silently.
        switch (timeType) {
            case 1:
                AppLogger.logger.log("今天的运动时间  calendar =" + calendar + ",sportsTime =" + sportsTime);
                break;
            case 2:
                AppLogger.logger.log("7天的运动时间  calendar =" + calendar + ",sportsTime =" + sportsTime);
                break;
        }
    }

    @Override
    public void OnResultHeartRateHeadset(boolean result, int status, int type, int max, HeartRateHeadsetSportModeInfo sportModeInfo) {
        // Only status 104 with a non-null info object is logged, as real-time headset data.
        if (status == 104) {
            if (sportModeInfo != null) {
                int sportMode = sportModeInfo.getHrhSportsModes();
                int rateValue = sportModeInfo.getHrhRateValue();
                int calories = sportModeInfo.getHrhCalories();
                int pace = sportModeInfo.getHrhPace();
                int stepCount = sportModeInfo.getHrhSteps();
                int count = sportModeInfo.getHrhCount();
                float distance = sportModeInfo.getHrhDistance();
                int durationTime = sportModeInfo.getHrhDuration();
                AppLogger.logger.log("心率耳机 上报上来的实时数据 回调 sportMode=" + sportMode + ",rateValue=" + rateValue + ",calories=" + calories
                        + ",pace=" + pace + ",stepCount=" + stepCount + ",count=" + count + ",distance=" + distance
                        + ",durationTime=" + durationTime);
            }
        }
    }

    @Override
    public void OnResultSportsModes(boolean result, int status, boolean type, int max, SportsModesInfo sportsModesInfo) {
        // A null info object fails here, before the status is read.
        Intrinsics.checkNotNullParameter(sportsModesInfo, "info");
        MultipleSportsModesUtils.LLogI("OnResultSportsModes  result =" + result + ",status =" + status + ",switchStatus =" + type + ",sportsModes =" + max
                + ",info =" + sportsModesInfo);
        // Status 90 loads the count to sync from max, and each status 88 counts down by one. If 88
        // arrives without a prior 90, the count can go negative.
        switch (status) {
            case 90:
                sportTimes = max;
                break;
            case 88:
                sportTimes--;
                AppLogger.logger.log("sportTimes==0，说明同步完成 " + sportTimes);
                break;
        }
    }

    @Override
    public void onIbeaconWriteCallback(boolean result, int ibeaconSetOrGet, int ibeaconType, String data) {
        AppLogger.Logger logger = AppLogger.logger;
        logger.log("onIbeaconWriteCallback 设置或获取结果result =" + result + ",ibeaconSetOrGet =" + ibeaconSetOrGet
                + ",ibeaconType =" + ibeaconType + ",数据data =" + data);

        // The message depends on set (0) or get (1) and a type bit from 1 to 32. The failure
        // branch covers only types 1 to 8, and any unmatched combination leaves message null, so
        // only the first log line appears.
        String message = null;
        if (result) {
            switch (ibeaconSetOrGet) {
                case 0:
                    switch (ibeaconType) {
                        case 1:
                            message = "设置UUID成功,data =" + data;
                            break;
                        case 2:
                            message = "设置major成功,data =" + data;
                            break;
                        case 4:
                            message = "设置minor成功,data =" + data;
                            break;
                        case 8:
                            message = "设置device name成功,data =" + data;
                            break;
                        case 16:
                            message = "设置TX power成功,data =" + data;
                            break;
                        case 32:
                            message = "设置advertising interval成功,data =" + data;
                            break;
                    }
                    break;
                case 1:
                    switch (ibeaconType) {
                        case 1:
                            message = "获取UUID成功,data =" + data;
                            break;
                        case 2:
                            message = "获取major成功,data =" + data;
                            break;
                        case 4:
                            message = "获取minor成功,data =" + data;
                            break;
                        case 8:
                            message = "获取device name成功,data =" + data;
                            break;
                        case 16:
                            message = "获取TX power成功,data =" + data;
                            break;
                        case 32:
                            message = "获取advertising interval,data =" + data;
                            break;
                    }
                    break;
            }
        } else {
            switch (ibeaconSetOrGet) {
                case 0:
                    switch (ibeaconType) {
                        case 1:
                            message = "设置UUID失败";
                            break;
                        case 2:
                            message = "设置major失败";
                            break;
                        case 4:
                            message = "设置minor失败";
                            break;
                        case 8:
                            message = "设置device name失败";
                            break;
                    }
                    break;
                case 1:
                    switch (ibeaconType) {
                        case 1:
                            message = "获取UUID失败";
                            break;
                        case 2:
                            message = "获取major失败";
                            break;
                        case 4:
                            message = "获取minor失败";
                            break;
                        case 8:
                            message = "获取device name失败";
                            break;
                    }
                    break;
            }
        }
        if (message != null) {
            logger.log(message);
        }
    }

    @Override
    public void onRateCalibrationStatus(int status) {
        AppLogger.logger.log("心率校准 status:" + status);
    }

    @Override
    public void onTurnWristCalibrationStatus(int status) {
        AppLogger.logger.log("翻腕校准 status:" + status);
    }
}
