/*
 * Robolectric tests of the main screen's two today pages, the CircleProgressView ring page and the
 * card list, and of the calendar picker. Before each test the store is cleared and one day is
 * saved: two step records, three heart rates at 8, 12 and 18 o'clock, a sleep total and one sleep
 * segment, and no ECG. Helpers switch pages through MainActivity.showPage and reach the current
 * page through the main_container fragment. They also lay out the list tall enough for each card
 * to have a view holder.
 */
package app.sport.core.function.main.today.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.common.sport.util.DateUtil;

import com.dradanor.blaupunktcoach.R;
import com.dradanor.orunningplus.bean.ECGBean;
import com.dradanor.orunningplus.bean.HeartRateBean;
import com.dradanor.orunningplus.bean.SleepBean;
import com.dradanor.orunningplus.bean.StepBean;
import com.dradanor.orunningplus.function.calendar.CalendarActivity;
import com.dradanor.orunningplus.function.details.ecgDeatails.EcgMeasurActivity;
import com.dradanor.orunningplus.function.main.MainActivity;
import com.dradanor.orunningplus.function.main.today.mvp.TodayAdapter;
import com.dradanor.orunningplus.service.BleService;
import com.dradanor.orunningplus.view.DateView.DateSelectView;
import com.dradanor.orunningplus.view.Progress.CircleProgressView;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import core.common.base.ui.page.main.today.MultiItemData;

import io.realm.RealmModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Jobs 17 and 18: both today pages show the stored day, reload on a day change and show zeros
 * without data; the ECG card opens the measurement even before the first record.
 */
@RunWith(RobolectricTestRunner.class)
public class TodayPagesTest {
    private static final String MAC = "AA:BB:CC:DD:EE:FF";
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void storeOneDay() {
        // Four kinds of record are cleared, so data from other tests cannot change the expected
        // numbers.
        for (RealmModel m : new RealmModel[]{new StepBean(), new HeartRateBean(), new SleepBean(), new ECGBean()}) RealmExtensionsKt.deleteAll(m);
        BleService.instance.getDeviceInfo().setBleAddress(MAC);
        Date now = new Date();
        // There are two step records for today. The asserts expect the ring to show the later one
        // (6000, 4.5, 200) and not a sum.
        RealmExtensionsKt.save(new StepBean(MAC, at(1), 500, 0.4f, 20f, true));
        RealmExtensionsKt.save(new StepBean(MAC, now, 6000, 4.5f, 200f, false));
        RealmExtensionsKt.save(new HeartRateBean(MAC, 70, at(8)));
        RealmExtensionsKt.save(new HeartRateBean(MAC, 120, at(12)));
        RealmExtensionsKt.save(new HeartRateBean(MAC, 90, at(18)));
        SleepBean total = new SleepBean();
        total.setDayKey(DateUtil.INSTANCE.dateToDay(now));
        total.setDeviceAddress(MAC);
        // Light 300 plus deep 95 is 395 minutes, the same as the segment's subTime, which is 6 h
        // 35 min: the ring expects "6" and the card "06" and "35".
        total.setLight(300);
        total.setDeep(95);
        SleepBean segment = new SleepBean();
        segment.setDayKey(total.getDayKey());
        segment.setDeviceAddress(MAC);
        segment.setSleepMode(1);
        segment.setSubTime(395f);
        RealmExtensionsKt.save(total);
        RealmExtensionsKt.save(segment);
        // setup drives the activity through create, start and resume, so the first page loads
        // today before any assert.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    @Test
    public void circlePageShowsTheDayAndReloadsWhenTheDayChanges() {
        Fragment page = page();
        // Each ring's value is read through getCenter; the expected strings keep at least one
        // decimal for distance and calories.
        assertEquals("6000", center(page, R.id.pc_step));
        assertEquals("4.5", center(page, R.id.pc_distance));
        assertEquals("200.0", center(page, R.id.pc_calories));
        // The ring is expected to show 90, the latest reading (18 o'clock), not the highest (120).
        assertEquals("90", center(page, R.id.pc_heart));
        assertEquals("6", center(page, R.id.pc_sleep));
        assertEquals("0.00", center(page, R.id.pc_sport));
        // The blood pressure ring is expected to be GONE, while rings that only lack data further
        // down become INVISIBLE and keep their space.
        assertEquals(View.GONE, page.requireView().findViewById(R.id.pc_bp).getVisibility());

        // The back arrow goes to yesterday, which has no records.
        ((DateSelectView) page.requireView().findViewById(R.id.dsv_day)).step(-1);
        // Yesterday has no records, so the rings fall to zeros and the heart and sleep rings are
        // hidden instead of showing 0.
        assertEquals("0", center(page, R.id.pc_step));
        assertEquals("0.0", center(page, R.id.pc_distance));
        assertEquals(View.INVISIBLE, page.requireView().findViewById(R.id.pc_heart).getVisibility());
        assertEquals(View.INVISIBLE, page.requireView().findViewById(R.id.pc_sleep).getVisibility());

        // The picker's answer brings today back.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // The page gets request code 1 and result code 2 with the day as yyyy-MM-dd under
        // SELECT_DATE; result code 2 is what datePickerReturnsTheTappedDay expects the picker to
        // set.
        page.onActivityResult(1, 2, new Intent().putExtra("SELECT_DATE", today));
        assertEquals("6000", center(page, R.id.pc_step));
        assertEquals("90", center(page, R.id.pc_heart));
        // The heart ring is shown again after being made invisible for the empty day.
        assertEquals(View.VISIBLE, page.requireView().findViewById(R.id.pc_heart).getVisibility());
    }

    @Test
    public void shareSendsThePagePictureWithTheStoredType() {
        View decor = main.getWindow().getDecorView();
        // The window gets a fixed 720×1280 size so the page has something to draw into the shared
        // picture.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        page().requireView().findViewById(R.id.iv_share).performClick();
        // The started activity carries the send intent inside EXTRA_INTENT, so that is unwrapped
        // first.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType()); // insertImage stores a JPEG
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void datePickerReturnsTheTappedDay() {
        CalendarActivity picker = Robolectric.buildActivity(CalendarActivity.class,
                new Intent().putExtra("SELECT_DATE", "2024-02-10")).setup().get();
        RecyclerView days = picker.findViewById(R.id.rv_calendar);
        // Measuring with 0 specs (UNSPECIFIED), then laying out at 720×1000, binds the day cells
        // through the last one.
        days.measure(0, 0);
        days.layout(0, 0, 720, 1000);
        // The last cell's day-sport image has to hold a bitmap.
        ImageView last = days.getChildAt(days.getChildCount() - 1).findViewById(R.id.img_calendar_daysport);
        assertNotNull(((BitmapDrawable) last.getDrawable()).getBitmap());
        // the last cell is the 29th: February 2024 starts on a Thursday
        picker.onItemClick(null, null, days.getAdapter().getItemCount() - 1);
        // Tapping a day is expected to end the picker with result code 2 and the day in
        // SELECT_DATE.
        assertEquals(2, shadowOf(picker).getResultCode());
        assertEquals("2024-02-29", shadowOf(picker).getResultIntent().getStringExtra("SELECT_DATE"));
    }

    @Test
    public void cardListShowsTheDayAndZerosWithoutData() {
        // cardList switches to page 1 before reading the list.
        RecyclerView list = cardList();
        List<MultiItemData> rows = ((TodayAdapter) list.getAdapter()).getData();
        // There are six cards in a fixed order. Index 3 carries the heart rates, index 4 the sleep
        // data and index 5 the ECG card.
        assertEquals(Arrays.asList(0, 6, 7, 1, 2, 10), types(rows));
        List<?> hr = (List<?>) rows.get(3).getData();
        // The heart-rate payload is newest first: 90 at 18, then 120, then 70.
        assertEquals(Arrays.asList(90, 120, 70), Arrays.asList(((HeartRateBean) hr.get(0)).getHeartrate(), hr.get(1), hr.get(2)));
        // The sleep payload is a map whose "sleepList" holds only one of the two sleep records
        // saved for the day.
        assertEquals(1, ((List<?>) ((Map<?, ?>) rows.get(4).getData()).get("sleepList")).size());
        assertEquals("6000", text(list, 0, R.id.tv_step_line));
        // The card shows two decimals where the ring showed one.
        assertEquals("4.50", text(list, 1, R.id.tv_distance_line));
        // The line expects the highest reading of the day, 120.
        assertEquals("120", text(list, 3, R.id.tv_hr_max_line));
        // The 395 minutes are shown as zero-padded hours and minutes.
        assertEquals("06", text(list, 4, R.id.tv_sleep_hour));
        assertEquals("35", text(list, 4, R.id.tv_sleep_min));

        // The circle page steps back to yesterday: the list opens on that day, with zeros.
        main.showPage(0);
        ((DateSelectView) page().requireView().findViewById(R.id.dsv_day)).step(-1);
        // The list opens on the day picked on the circle page, so the chosen day is shared between
        // both pages. The same cards stay and only their values drop to zero.
        list = cardList();
        assertEquals(Arrays.asList(0, 6, 7, 1, 2, 10), types(((TodayAdapter) list.getAdapter()).getData()));
        assertEquals("0", text(list, 0, R.id.tv_step_line));
        assertEquals("0", text(list, 3, R.id.tv_hr_line));
        assertEquals("00", text(list, 4, R.id.tv_sleep_hour));
    }

    @Test
    public void ecgCardOpensTheMeasurementAndThenShowsItsRecord() {
        RecyclerView list = cardList();
        // Before any ECG record the card at index 5 has no payload, yet a click still has to open
        // EcgMeasurActivity.
        assertNull(((TodayAdapter) list.getAdapter()).getData().get(5).getData());
        list.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(EcgMeasurActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The measurement is saved while its screen is on top; back on the list, both cards show it.
        controller.pause();
        // The record is saved between pause and resume, so what is tested is the reload the page
        // does on resume: a seventh row appears whose payload is this ECGBean.
        ECGBean record = new ECGBean();
        record.setAddress(MAC);
        record.setHealthHrvIndex(62);
        RealmExtensionsKt.save(record);
        controller.resume();
        List<MultiItemData> rows = ((TodayAdapter) list.getAdapter()).getData();
        assertEquals(Arrays.asList(0, 6, 7, 1, 2, 10, 11), types(rows));
        assertEquals(62, ((ECGBean) rows.get(6).getData()).getHealthHrvIndex());
    }

    private Fragment page() {
        // Returns whichever fragment is in main_container, so the result depends on the last
        // showPage call.
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private RecyclerView cardList() {
        main.showPage(1);
        RecyclerView list = page().requireView().findViewById(R.id.rv_today);
        // A 6000 px exact height lays out all cards, so findViewHolderForAdapterPosition finds
        // every position the tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 6000);
        return list;
    }

    private static Date at(int hour) {
        // Today at the given hour and minute 0; seconds and milliseconds stay those of now.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        return c.getTime();
    }

    private static String center(Fragment page, int id) {
        return ((CircleProgressView) page.requireView().findViewById(id)).getCenter();
    }

    private static String text(RecyclerView list, int position, int id) {
        // A view holder exists only after the layout done in cardList.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static List<Integer> types(List<MultiItemData> rows) {
        Integer[] t = new Integer[rows.size()];
        // Collects each row's getItemType, so the whole order can be compared with Arrays.asList.
        for (int i = 0; i < t.length; i++) t[i] = rows.get(i).getItemType();
        return Arrays.asList(t);
    }
}
