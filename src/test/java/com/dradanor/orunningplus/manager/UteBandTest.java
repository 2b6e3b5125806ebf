/*
 * Connects BleService to a UTE-type band scripted by StandInBand. It then checks the EventBus
 * messages, the commands recorded on UETManager's static WriteCommandToBLE, and the StepBean and
 * HeartRateBean rows stored in Realm. setUp resets the band, clears those Realm tables and the
 * RemindBean table, and registers for events. connect() starts the connection and advances the
 * main looper by three seconds. tearDown disconnects the shared service and drains the looper
 * before it unregisters, so no connection or posted work carries into the next test.
 */
package com.dradanor.orunningplus.manager;

import android.os.Looper;

import com.dradanor.orunningplus.bean.BluetoothDeviceInfo;
import com.dradanor.orunningplus.bean.HeartRateBean;
import com.dradanor.orunningplus.bean.NotificationDate;
import com.dradanor.orunningplus.bean.RemindBean;
import com.dradanor.orunningplus.bean.StepBean;
import com.dradanor.orunningplus.bean.UserInfo;
import com.dradanor.orunningplus.service.BleService;
import com.vicpin.krealmextensions.RealmExtensionsKt;
import com.yc.pedometer.sdk.StandInBand;
import com.yc.pedometer.sdk.WriteCommandToBLE;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.event.EventMessage;
import app.util.PreferenceUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15 and 16: a stand-in UTE band connected, synced and commanded through BleService and UETManager. */
@RunWith(RobolectricTestRunner.class)
public class UteBandTest {
    private static final String MAC = "C1:22:33:44:55:66";
    /**
     * Today's key in yyyyMMdd, under which the band's data is set.
     */
    private final String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    private final List<String> messages = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage e) {
        // Keeps the connection-state payloads and the battery event in a single list, so their
        // relative order can be checked.
        if (e.getType().equals("BLUETOOTH_MESSAGE")) messages.add((String) e.getData());
        if (e.getType().equals("UPDATE_TYPE_BATTERY")) messages.add(e.getType());
    }

    @Before
    public void setUp() {
        StandInBand.reset();
        RealmExtensionsKt.deleteAll(new StepBean());
        RealmExtensionsKt.deleteAll(new HeartRateBean());
        RealmExtensionsKt.deleteAll(new RemindBean());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        BleService.instance.disconnect(); // the service's state is static
        // Runs the work that disconnect posts while this test is still registered.
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().unregister(this);
    }

    private UETManager connect() {
        BleService.instance.connect(new BluetoothDeviceInfo(MAC, "Band", BleService.DEVICE_UTE));
        // Advances the clock by 3 s so that main-looper tasks posted with a delay during the
        // connection run; a plain idle() would leave them waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Throws ClassCastException if the service ends up holding a manager of another type.
        return (UETManager) BleService.currentDevice;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (WriteCommandToBLE.Command c : UETManager.getWriteCommand().commands) names.add(c.name);
        return names;
    }

    private List<Object> last(String name) {
        List<WriteCommandToBLE.Command> all = UETManager.getWriteCommand().commands;
        // Searches from the end, so the most recent command of that name wins; if none was sent,
        // the error lists every recorded command.
        for (int i = all.size() - 1; i >= 0; i--) if (all.get(i).name.equals(name)) return all.get(i).args;
        throw new AssertionError(name + " not sent: " + all);
    }

    private List<StepBean> steps(boolean hourly) {
        // The hourly flag separates day totals (false) from hour entries (true).
        return RealmExtensionsKt.query(new StepBean(), q -> { q.equalTo("hourly", hourly); return kotlin.Unit.INSTANCE; });
    }

    @Test
    public void connectStoresBatteryAndSyncsStepsAndHeartRate() {
        // Without this the band is out of range, as in failedConnectShowsDisconnectedAndIsLetGo.
        StandInBand.setReachable(MAC, true);
        StandInBand.setBattery(77);
        StandInBand.setDaySteps(today, 4321);
        StandInBand.addHourSteps(today, 570, 1200);
        StandInBand.addRate(today, 600, 72);

        UETManager manager = connect();

        assertTrue(manager.isConnected());
        assertTrue(BleService.instance.isConnected());
        assertEquals(Arrays.asList("CONNECTION_SUCCESS", "UPDATE_TYPE_BATTERY"), messages);
        assertEquals(Integer.valueOf(77), BleService.instance.getDeviceInfo().getBattery());
        // battery reply → steps → sleep → heart rate
        assertEquals(Arrays.asList("sendToReadBLEBattery", "syncAllStepData", "syncAllSleepData", "syncAllRateData"), names());

        List<StepBean> day = steps(false);
        assertEquals(1, day.size());
        assertEquals(4321, day.get(0).getStep());
        // 4321 steps × 0.70 m = 3024.7 m, which is 3.0247 km.
        assertEquals(3.0247f, day.get(0).getDistance(), 1e-4f); // 70 cm default stride
        List<StepBean> hours = steps(true);
        assertEquals(1, hours.size());
        assertEquals(1200, hours.get(0).getStep());
        // The hour entry was added at minute 570, and 570 / 60 = 9.5, which gives 09:30.
        assertEquals(today + " 09:30", new SimpleDateFormat("yyyyMMdd HH:mm", Locale.US).format(hours.get(0).getDate()));
        List<HeartRateBean> rates = RealmExtensionsKt.queryAll(new HeartRateBean());
        assertEquals(1, rates.size());
        assertEquals(72, rates.get(0).getHeartrate());
        assertEquals(MAC, rates.get(0).getDeviceAddress());

        // live steps while connected update the day total
        StandInBand.walk(79);
        shadowOf(Looper.getMainLooper()).idle();
        // The 79 live steps are added to the stored 4321, giving 4400.
        assertEquals(4400, steps(false).get(0).getStep());
    }

    @Test
    public void failedConnectShowsDisconnectedAndIsLetGo() {
        // setReachable is not called, so the band does not answer and the connection fails.
        UETManager manager = connect(); // the band is not in range

        assertFalse(manager.isConnected());
        assertFalse(BleService.instance.isConnected());
        assertEquals(Collections.singletonList("CONNECTION_FAILED"), messages);

        // The failed manager is let go: the next connect answers the battery and syncs once.
        StandInBand.setReachable(MAC, true);
        messages.clear();
        connect();
        assertEquals(Arrays.asList("CONNECTION_SUCCESS", "UPDATE_TYPE_BATTERY"), messages);
        // Exactly one battery read and one sync of each kind are recorded, so the failed manager
        // adds nothing to the second connection.
        assertEquals(Arrays.asList("sendToReadBLEBattery", "syncAllStepData", "syncAllSleepData", "syncAllRateData"), names());

        // The settings page's Disconnect, then a connect again.
        BleService.instance.disconnect();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(connect().isConnected());
    }

    @Test
    public void commandsReachTheBandWithComputedValues() {
        StandInBand.setReachable(MAC, true);
        StandInBand.setFunctions(0, 2048);
        UETManager manager = connect();
        // Cleared so that last() finds only commands sent by the calls below, not ones sent during
        // connect.
        UETManager.getWriteCommand().commands.clear();

        UserInfo user = new UserInfo();
        user.setHeight(175.9f);
        user.setWeight(70.4f);
        user.setStepGoal(9000);
        PreferenceUtils.INSTANCE.putBoolean("IS_RAISE", true);
        manager.sendUserInfo(user);
        // 175.9 and 70.4 arrive truncated to 175 and 70, and the step goal 9000 passes through as
        // given.
        assertEquals(Arrays.<Object>asList(175, 70, 5, 9000, true, true, 150, true, 18, true, true, 50, 0, true),
                last("sendStepLenAndWeightToBLE"));

        PreferenceUtils.INSTANCE.putInt("CURR_UNIT", 1);
        PreferenceUtils.INSTANCE.putBoolean("IS_12HOURFORMAT", false);
        manager.updateUnit(true);
        assertEquals(Arrays.<Object>asList(2, 1), last("sendUnitAndHourFormatToBLE"));

        RemindBean sedentary = new RemindBean();
        sedentary.setOpen(true);
        sedentary.setInterval(45);
        sedentary.setStartHour(9);
        manager.setSedentaryRemind(sedentary);
        // The interval 45 and start hour 9 pass through; start minute 0 and end 23:59 come from
        // fields this test leaves unset.
        assertEquals(Arrays.<Object>asList(1, 45, 9, 0, 23, 59, false), last("sendSedentaryRemindCommand"));

        manager.sendNotification(new NotificationDate("com.whatsapp", "Ann", "hi"));
        // The notification's title and text are joined with " : ".
        assertEquals(Arrays.<Object>asList("Ann : hi", 7), last("sendTextToBle"));

        RemindBean alarm = new RemindBean();
        alarm.setOpen(true);
        alarm.setStartHour(7);
        alarm.setStartMinute(15);
        alarm.setRepeat("1010100");
        RealmExtensionsKt.save(alarm);
        manager.sendSavedReminds(Collections.singletonList(alarm));
        // The repeat string is read with its first character as bit 0: "1010100" sets bits 0, 2
        // and 4, and 1 + 4 + 16 = 21.
        assertEquals(Arrays.<Object>asList(1, (byte) 21, 7, 15, true, 5), last("sendToSetAlarmCommand"));

        BleService.instance.disconnect();
        shadowOf(Looper.getMainLooper()).idle();
        // A disconnect through BleService reaches the manager itself.
        assertFalse(manager.isConnected());
    }
}
