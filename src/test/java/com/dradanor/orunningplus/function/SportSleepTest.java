/*
 * Robolectric tests that check the start-sport page against sport records and the SPORT_MODEL
 * preference, its GPS icon against simulated satellite status, and the sleep details host with its
 * week and month fragments. Before each test the sport and sleep tables are emptied, the band
 * address is set to "AA" and the sleep goal to 480 minutes. The helpers then seed records that the
 * pages read when they are built. Each test drives the screens through clicks, fragment callbacks
 * and looper idling, then checks visible text, icons, adapter state and stored preferences.
 */
package com.dradanor.orunningplus.function;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradanor.blaupunktcoach.R;
import com.dradanor.orunningplus.bean.SleepBean;
import com.dradanor.orunningplus.bean.SportBean;
import com.dradanor.orunningplus.bean.SportTypeBean;
import com.dradanor.orunningplus.function.details.sleepDetails.SleepDetailsActivity;
import com.dradanor.orunningplus.function.details.sleepDetails.month.SleepDetailMonthFragment;
import com.dradanor.orunningplus.function.details.sleepDetails.week.SleepDetailWeekFragment;
import com.dradanor.orunningplus.function.main.startSport.ManagerSportActivity;
import com.dradanor.orunningplus.function.main.startSport.StartSportFragment;
import com.dradanor.orunningplus.service.BleService;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;

import app.common.sport.util.DateUtil;
import app.util.PreferenceUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 19-21: the start-sport page with its GPS icon, and the week and month sleep pages in their host. */
@RunWith(RobolectricTestRunner.class)
public class SportSleepTest {
    /**
     * Runs before every test so records from one test never leak into the next. The address "AA"
     * matches the records night() files for the current band, and 480 is the goal that the sleep
     * percentages are taken against.
     */
    @Before public void clear() {
        RealmExtensionsKt.deleteAll(new SportBean());
        RealmExtensionsKt.deleteAll(new SleepBean());
        BleService.instance.getDeviceInfo().setBleAddress("AA");
        BleService.instance.getUserInfo().setSleepGoal(480);
    }

    /**
     * Saves a sport record with only its type and distance set; the start page sums the distances
     * of the selected type.
     */
    private static void sport(int type, float km) {
        SportBean b = new SportBean();
        b.setType(type);
        b.setDistance(km);
        RealmExtensionsKt.save(b);
    }

    /**
     * Reads a TextView's text by view id; a view of another class fails the cast, and an id not in
     * the tree gives a NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * SPORT_MODEL lists the offered types as colon-separated ids, and SPORT_CURR_MODEL is the
     * preselected one. Type 6 has two records, so its total is 2.5 + 1.25 = 3.75 km, shown
     * zero-padded as "03.75". Type 1 has a single 9 km record.
     */
    @Test public void sportTypeChosenPersistedAndTotalled() {
        PreferenceUtils.INSTANCE.putString("SPORT_MODEL", "1:3:6");
        PreferenceUtils.INSTANCE.putInt("SPORT_CURR_MODEL", 6);
        sport(6, 2.5f);
        sport(6, 1.25f);
        sport(1, 9f);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StartSportFragment f = new StartSportFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        View root = f.requireView();
        RecyclerView rv = root.findViewById(R.id.rv_sport_model);
        // Unchecked cast; the adapter's data holds one SportTypeBean per shown type, in list
        // order, so index 1 is type 6 and index 0 is type 1.
        BaseQuickAdapter<SportTypeBean, ?> adapter = (BaseQuickAdapter<SportTypeBean, ?>) rv.getAdapter();
        assertEquals(2, adapter.getItemCount()); // type 3 is left out
        assertTrue(adapter.getData().get(1).isSelect());
        assertEquals("03.75", text(root, R.id.ttv_center_text));

        // The RecyclerView has no child views until it is measured and laid out, so getChildAt(0)
        // below needs these two calls.
        rv.measure(1000, 1000);
        rv.layout(0, 0, 1000, 1000);
        // Tapping the first row must store type 1 as the current model, move the selection flag
        // from row 1 to row 0 and refresh the total to 9 km, shown as "09.00".
        rv.getChildAt(0).performClick();
        assertEquals(1, PreferenceUtils.INSTANCE.getInt("SPORT_CURR_MODEL", 0));
        assertTrue(adapter.getData().get(0).isSelect());
        assertTrue(!adapter.getData().get(1).isSelect());
        assertEquals("09.00", text(root, R.id.ttv_center_text));

        // The manager adds type 4 and returns it; the page rebuilds its list from SPORT_MODEL.
        ManagerSportActivity m = Robolectric.buildActivity(ManagerSportActivity.class).setup().get();
        // Toggling 4 adds it and toggling 1 removes it from "1:3:6". The saved order keeps the
        // remaining types and appends the new one at the end, giving 3, 6, 4.
        m.toggle(4);
        m.toggle(1);
        // Saving must finish with result code 1, put the int array under "result" and write the
        // same list back to SPORT_MODEL as "3:6:4".
        m.findViewById(R.id.ttv_sport_save).performClick();
        ShadowActivity sm = shadowOf(m);
        assertEquals(1, sm.getResultCode());
        assertArrayEquals(new int[]{3, 6, 4}, sm.getResultIntent().getIntArrayExtra("result"));
        assertEquals("3:6:4", PreferenceUtils.INSTANCE.getString("SPORT_MODEL", ""));
        // The manager was built on its own rather than started by the fragment, so its result is
        // handed to the fragment by hand. The page must rebuild its rows so that type 4 is last.
        f.onActivityResult(1, 1, sm.getResultIntent());
        assertEquals(4, adapter.getData().get(adapter.getItemCount() - 1).getType());
    }

    /**
     * Builds a status with count GPS satellites numbered 1 to count, all with identical signal,
     * elevation, azimuth and flags, so only the count differs between calls.
     */
    private static GnssStatus satellites(int count) {
        GnssStatus.Builder b = new GnssStatus.Builder();
        for (int i = 1; i <= count; i++) b.addSatellite(GnssStatus.CONSTELLATION_GPS, i, 30f, 45f, 90f, true, true, true, false, 0f, false, 0f);
        return b.build();
    }

    /**
     * Returns the resource id of the right-hand compound drawable (index 2 in left, top, right,
     * bottom order), or null when no icon is set there.
     */
    private static Integer gpsIcon(TextView gps) {
        Drawable icon = gps.getCompoundDrawables()[2];
        return icon == null ? null : shadowOf(icon).getCreatedFromResId();
    }

    /**
     * Until location permission is granted, a 32-satellite status must leave the icon empty. After
     * the grant, 32 satellites give the strong icon and 12 give the weak one.
     */
    @Test public void gpsIconFollowsTheSatelliteCountOnceLocationIsGranted() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StartSportFragment f = new StartSportFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        TextView gps = f.requireView().findViewById(R.id.ttv_gps_count);
        ShadowLocationManager location = shadowOf((LocationManager) host.getSystemService(Context.LOCATION_SERVICE));
        location.simulateGnssStatus(satellites(32));
        // Simulated statuses reach listeners through the main looper, so it is idled before each
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(gpsIcon(gps)); // denied: nothing listens

        // Tapping go opens a confirm dialog whose OK button must request fine location. The test
        // grants it in the shadow application, then reports the grant to the fragment directly
        // with request code 1.
        f.requireView().findViewById(R.id.cd_go).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_common_ok).performClick();
        String[] fine = {Manifest.permission.ACCESS_FINE_LOCATION};
        assertArrayEquals(fine, shadowOf(host).getLastRequestedPermission().requestedPermissions);
        shadowOf(host.getApplication()).grantPermissions(fine);
        f.onRequestPermissionsResult(1, fine, new int[]{PackageManager.PERMISSION_GRANTED});
        location.simulateGnssStatus(satellites(32));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(R.mipmap.gps_strong), gpsIcon(gps));
        location.simulateGnssStatus(satellites(12));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(R.mipmap.gps_weak), gpsIcon(gps));
    }

    /**
     * With a single stored type, toggling it off and saving must leave SPORT_MODEL at "2", so the
     * list never ends up empty.
     */
    @Test public void manageKeepsAtLeastOneType() {
        PreferenceUtils.INSTANCE.putString("SPORT_MODEL", "2");
        ManagerSportActivity m = Robolectric.buildActivity(ManagerSportActivity.class).setup().get();
        m.toggle(2);
        m.findViewById(R.id.ttv_sport_save).performClick();
        assertEquals("2", PreferenceUtils.INSTANCE.getString("SPORT_MODEL", ""));
    }

    /**
     * Files three records under the given day. The first is a sleep segment at hour 2 whose
     * subTime is light + deep. The second holds the day's light and deep minutes for band "AA".
     * The third holds 600 light minutes for band "BB", and the averages must ignore it.
     */
    private static void night(String day, int light, int deep) throws Exception {
        Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day);
        SleepBean seg = new SleepBean();
        seg.setDeviceAddress("AA");
        seg.setDate(day + " 02:00:00");
        seg.setHour(2);
        seg.setSleepMode(1);
        seg.setSubTime(light + deep);
        RealmExtensionsKt.save(keyed(seg, d));
        SleepBean total = new SleepBean();
        total.setDeviceAddress("AA");
        total.setLight(light);
        total.setDeep(deep);
        RealmExtensionsKt.save(keyed(total, d));
        SleepBean other = new SleepBean(); // another band's night is not counted
        other.setDeviceAddress("BB");
        other.setLight(600);
        RealmExtensionsKt.save(keyed(other, d));
    }

    /** Files a sleep record under day d, as the sleep filters select. */
    private static SleepBean keyed(SleepBean b, Date d) {
        // Day, week and month keys all come from the same date, so one record matches the day,
        // week and month queries alike.
        b.setDayKey(DateUtil.INSTANCE.dateToDay(d));
        b.setWeekKey(DateUtil.INSTANCE.dateToYearWeek(d));
        b.setMonthKey(DateUtil.INSTANCE.dateToMonth(d));
        return b;
    }

    /**
     * With no records, the week page must show zero time, 0% and seven bars. Its label runs from
     * this week's Monday to the following Sunday in MM-dd form.
     */
    @Test public void weekAndMonthAveragesAndGoal() throws Exception {
        SleepDetailsActivity a = Robolectric.buildActivity(SleepDetailsActivity.class).setup().get();
        Fragment week = a.getSupportFragmentManager().findFragmentById(R.id.fl_sleep_details);
        assertTrue(week instanceof SleepDetailWeekFragment);
        View root = week.requireView();
        ViewGroup chart = root.findViewById(R.id.linChartLayout_sleep_details);
        assertEquals("0 h 0 min", text(root, R.id.tv_sleep_details_time));
        assertEquals("0%", text(root, R.id.tv_sleep_details_goal));
        assertEquals(7, chart.getChildCount());
        // The label names the seven days the bars cover, Monday first.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        DateTimeFormatter md = DateTimeFormatter.ofPattern("MM-dd");
        assertEquals(md.format(monday) + " ~ " + md.format(monday.plusDays(6)), text(root, R.id.tv_date_select));

        night("2024-03-11", 300, 120); // Monday
        night("2024-03-12", 400, 81);
        night("2024-03-20", 100, 20); // next week, same month
        Date wed = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2024-03-13");
        SleepDetailWeekFragment w = (SleepDetailWeekFragment) week;
        // Loading the week around the Wednesday takes only that week's two nights: 300 + 120 = 420
        // and 400 + 81 = 481 minutes. They average 450 minutes (the half minute is dropped), which
        // is 7 h 30 min. Against the 480 goal that is 93.75%, shown as "93%".
        w.loadSleepData(wed);
        w.updateSleepViews();
        assertEquals("7 h 30 min", text(root, R.id.tv_sleep_details_time)); // (420 + 481) / 2
        assertEquals("93%", text(root, R.id.tv_sleep_details_goal));
        assertEquals(7, chart.getChildCount());

        // Tapping the right tab must give it the primary color, leave the left tab in another
        // color and put the month fragment into the same container.
        a.findViewById(R.id.tv_right).performClick();
        int primary = ContextCompat.getColor(a, R.color.colorPrimary);
        assertEquals(primary, ((TextView) a.findViewById(R.id.tv_right)).getCurrentTextColor());
        assertTrue(primary != ((TextView) a.findViewById(R.id.tv_left)).getCurrentTextColor());
        Fragment month = a.getSupportFragmentManager().findFragmentById(R.id.fl_sleep_details);
        assertTrue(month instanceof SleepDetailMonthFragment);
        SleepDetailMonthFragment mf = (SleepDetailMonthFragment) month;
        // The month around the Wednesday also includes the third night of 100 + 20 = 120 minutes.
        // The average of 1021 / 3 is 340 minutes, shown without spaces as "5h40min", and 340 / 480
        // is 70.8%, shown as "70%". The month draws 31 bars, one per day.
        mf.loadSleepData(wed);
        mf.updateSleepViews();
        root = month.requireView();
        assertEquals("5h40min", text(root, R.id.tv_sleep_details_time)); // (420 + 481 + 120) / 3
        assertEquals("70%", text(root, R.id.tv_sleep_details_goal));
        assertEquals(31, ((ViewGroup) root.findViewById(R.id.linChartLayout_sleep_details)).getChildCount());

        // A month with no records must show zero time in the month's spaced-out format and draw
        // one bar for each of its 29 days.
        mf.loadSleepData(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2024-02-10"));
        mf.updateSleepViews();
        assertEquals("0h0min", text(root, R.id.tv_sleep_details_time));
        assertEquals(29, ((ViewGroup) root.findViewById(R.id.linChartLayout_sleep_details)).getChildCount());
    }
}
