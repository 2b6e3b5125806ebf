// Stand-in for the UTE band SDK (com.yc.pedometer), which is not served: the band itself.
// Whoever plays the band fills its records here; the other stand-in classes answer from them.
package com.yc.pedometer.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.yc.pedometer.info.RateOneDayInfo;
import com.yc.pedometer.info.StepOneHourInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class StandInBand {
    static int battery = 100, functionsSecond, functionsThird;
    static String version = "", connectedMac;
    static Context context;
    static final Set<String> reachable = new HashSet<>();
    static final Map<String, Integer> daySteps = new HashMap<>();
    static final Map<String, List<StepOneHourInfo>> hourSteps = new HashMap<>();
    static final Map<String, List<RateOneDayInfo>> rates = new HashMap<>();

    private StandInBand() {}

    /** Forgets every record, the connection and the commands received. */
    public static synchronized void reset() {
        battery = 100; functionsSecond = 0; functionsThird = 0; version = ""; connectedMac = null;
        reachable.clear(); daySteps.clear(); hourSteps.clear(); rates.clear();
        WriteCommandToBLE.clear();
    }

    /** A MAC in range answers a connect; any other fails. */
    public static synchronized void setReachable(String mac, boolean inRange) {
        if (inRange) reachable.add(mac); else reachable.remove(mac);
    }
    public static void setBattery(int percent) { battery = percent; }
    public static void setVersion(String firmware) { version = firmware; }
    /** Feature flags the band reports in its second and third function lists. */
    public static void setFunctions(int second, int third) { functionsSecond = second; functionsThird = third; }
    /** day is yyyyMMdd. */
    public static synchronized void setDaySteps(String day, int steps) { daySteps.put(day, steps); }
    /** minuteOfDay is minutes since midnight of the hour's start. */
    public static synchronized void addHourSteps(String day, int minuteOfDay, int steps) {
        list(hourSteps, day).add(new StepOneHourInfo(minuteOfDay, steps));
    }
    public static synchronized void addRate(String day, int minuteOfDay, int bpm) {
        list(rates, day).add(new RateOneDayInfo(minuteOfDay, bpm));
    }
    /** The second (2) or third (3) function list. */
    public static int getFunctions(int list) { return list == 2 ? functionsSecond : functionsThird; }

    /** Live data while connected: the wearer walks, is measured, or sleep changes. */
    public static synchronized void walk(int steps) {
        String today = today();
        Integer old = daySteps.get(today);
        daySteps.put(today, (old == null ? 0 : old) + steps);
        DataProcessing p = DataProcessing.instance;
        if (connectedMac != null && p != null && p.step != null) { int total = daySteps.get(today); post(() -> p.step.onStepChange(total)); }
    }
    public static void measureRate(int bpm) {
        DataProcessing p = DataProcessing.instance;
        if (connectedMac != null && p != null && p.rate != null) post(() -> p.rate.onRateChange(bpm, 1));
    }
    public static void measureBloodPressure(int sbp, int dbp) {
        DataProcessing p = DataProcessing.instance;
        if (connectedMac != null && p != null && p.bloodPressure != null) post(() -> p.bloodPressure.onBloodPressureChange(sbp, dbp, 1));
    }
    public static void sleepChanged() {
        DataProcessing p = DataProcessing.instance;
        if (connectedMac != null && p != null && p.sleep != null) post(() -> p.sleep.onSleepChange());
    }

    static String today() { return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()); }

    static <T> List<T> list(Map<String, List<T>> map, String day) {
        List<T> l = map.get(day);
        if (l == null) map.put(day, l = new ArrayList<>());
        return l;
    }

    static void post(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }

    /** Reports a status to the ICallback registered on the service, on the main thread. */
    static void result(boolean success, int status) {
        post(() -> {
            ICallback cb = BLEServiceOperate.service.callback;
            if (cb != null) cb.OnResult(success, status);
        });
    }

    static void broadcast(Intent intent) {
        Context c = context;
        if (c != null) post(() -> c.sendBroadcast(intent));
    }
}
