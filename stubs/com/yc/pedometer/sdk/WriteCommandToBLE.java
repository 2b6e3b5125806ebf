// Stand-in for the UTE band SDK (com.yc.pedometer), which is not served: commands to the band.
// Every command that reaches the connected band is kept in commands with its arguments.
package com.yc.pedometer.sdk;

import android.content.Context;
import android.content.Intent;

import com.yc.pedometer.utils.GlobalVariable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class WriteCommandToBLE {
    private static WriteCommandToBLE instance;
    public final List<Command> commands = Collections.synchronizedList(new ArrayList<>());

    public static synchronized WriteCommandToBLE getInstance(Context context) {
        if (instance == null) instance = new WriteCommandToBLE();
        return instance;
    }

    static synchronized void clear() { if (instance != null) instance.commands.clear(); }

    public static final class Command {
        public final String name;
        public final List<Object> args;

        Command(String name, Object[] args) { this.name = name; this.args = Arrays.asList(args); }

        @Override public String toString() { return name + args; }
    }

    /** Keeps the command if a band is connected; returns whether it reached one. */
    private boolean send(String name, Object... args) {
        if (StandInBand.connectedMac == null) return false;
        commands.add(new Command(name, args));
        return true;
    }

    public void syncAllStepData() { if (send("syncAllStepData")) StandInBand.result(true, 2); }
    public void syncAllSleepData() { if (send("syncAllSleepData")) StandInBand.result(true, 5); }
    public void syncAllRateData() { if (send("syncAllRateData")) StandInBand.result(true, 23); }

    public void sendToReadBLEBattery() {
        if (send("sendToReadBLEBattery"))
            StandInBand.broadcast(new Intent(GlobalVariable.READ_BATTERY_ACTION).putExtra("get_ble_battery", StandInBand.battery));
    }

    public void sendStepLenAndWeightToBLE(int height, int weight, int offScreenTime, int stepGoal, boolean raiseHand, boolean hourlyRate,
            int maxHeartRate, boolean maxHeartRateOn, int age, boolean musicOn, boolean clickEnable, int targetCalories, int targetTime, boolean targetOn) {
        send("sendStepLenAndWeightToBLE", height, weight, offScreenTime, stepGoal, raiseHand, hourlyRate, maxHeartRate, maxHeartRateOn, age,
                musicOn, clickEnable, targetCalories, targetTime, targetOn);
    }
    public void sendUnitAndHourFormatToBLE(int unit, int hourFormat) { send("sendUnitAndHourFormatToBLE", unit, hourFormat); }
    public void syncBandLanguage(int language) { send("syncBandLanguage", language); }
    public void syncWeatherToBLE(Context context, String city) { send("syncWeatherToBLE", city); }
    public void sendKeySetTimingTestRate(boolean open, int interval) { send("sendKeySetTimingTestRate", open, interval); }
    public void sendSedentaryRemindCommand(int open, int interval, int fromH, int fromM, int toH, int toM, boolean lunchBreak) {
        send("sendSedentaryRemindCommand", open, interval, fromH, fromM, toH, toM, lunchBreak);
    }
    public void sendTextToBle(String text, int type) { send("sendTextToBle", text, type); }
    public void sendDisturbToBle(boolean messageOff, boolean vibrationOff, boolean disturbOn, int fromH, int fromM, int toH, int toM) {
        send("sendDisturbToBle", messageOff, vibrationOff, disturbOn, fromH, fromM, toH, toM);
    }
    public void findBand(int times) { send("findBand", times); }
    public void NotifyBLECameraOpenOrNot(boolean open) { send("NotifyBLECameraOpenOrNot", open); }
    public void sendToSetAlarmCommand(int slot, byte repeat, int hour, int minute, boolean open, int vibrateSeconds) {
        send("sendToSetAlarmCommand", slot, repeat, hour, minute, open, vibrateSeconds);
    }
    public void deleteDevicesAllData() { send("deleteDevicesAllData"); }
}
