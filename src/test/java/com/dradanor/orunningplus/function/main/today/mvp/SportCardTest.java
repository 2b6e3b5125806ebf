/*
 * Binds SportBean rows of item type 3 through TodayAdapter into a single view holder that is used
 * again and again, then checks which blocks are shown and what speed text is written.
 */
package com.dradanor.orunningplus.function.main.today.mvp;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.util.PreferenceUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dradanor.blaupunktcoach.R;
import com.dradanor.orunningplus.bean.SportBean;

import core.common.base.ui.page.main.today.MultiItemData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The latest-sport card: a recycled row and the speed of a sport without pace. */
@RunWith(RobolectricTestRunner.class)
public class SportCardTest {
    /**
     * The adapter keeps this list by reference, so bind() changes the adapter's data just by
     * clearing and refilling it.
     */
    private final List<MultiItemData> rows = new ArrayList<>();
    private final TodayAdapter adapter = new TodayAdapter(rows);
    /**
     * Created once with view type 3 and bound again for each sport, which is how a recycled row
     * behaves.
     */
    private final BaseViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 3);

    /**
     * Puts CURR_UNIT back to 0, so a test that sets 1 leaves no trace for the next test.
     */
    @After public void metric() {
        PreferenceUtils.INSTANCE.putInt("CURR_UNIT", 0);
    }

    /**
     * Fills the single row with a new sport of the given model and binds position 0 into the same
     * holder.
     */
    private void bind(int model, int avgHeart, float km, long seconds) {
        SportBean sport = new SportBean();
        sport.setModel(model);
        sport.setAvgHeart(avgHeart);
        sport.setDistance(km);
        sport.setSportTime(seconds);
        sport.setDate(new Date());
        rows.clear();
        rows.add(new MultiItemData(3, sport));
        adapter.bindViewHolder(holder, 0);
    }

    private int visibility(int id) {
        return holder.itemView.findViewById(id).getVisibility();
    }

    @Test public void recycledRowShowsTheBlocksOfTheNewSport() {
        bind(7, 0, 1f, 1800); // a swim without heart rate hides heart rate, pace and calories
        assertEquals(View.GONE, visibility(R.id.ll_heartrate));
        assertEquals(View.GONE, visibility(R.id.tv_pace_unit));
        assertEquals(View.GONE, visibility(R.id.ll_kcal));

        // This bind must make the blocks that the swim hid visible again.
        bind(2, 140, 5f, 1800);
        assertEquals(View.VISIBLE, visibility(R.id.ll_heartrate));
        assertEquals(View.VISIBLE, visibility(R.id.tv_pace_unit));
        assertEquals(View.VISIBLE, visibility(R.id.ll_kcal));
        assertEquals("140", ((TextView) holder.itemView.findViewById(R.id.tv_sport_hr)).getText().toString());
    }

    @Test public void speedIsPerHourInBothUnits() {
        // 10 km in 3600 s is 10 per hour, written as "10.00".
        bind(6, 0, 10f, 3600);
        assertEquals("10.00", ((TextView) holder.itemView.findViewById(R.id.tv_sport_pace)).getText().toString());
        PreferenceUtils.INSTANCE.putInt("CURR_UNIT", 1);
        bind(6, 0, 10f, 3600);
        // With unit 1, 10 km is 6.2137 miles, written with two integer digits as "06.21".
        assertEquals("06.21", ((TextView) holder.itemView.findViewById(R.id.tv_sport_pace)).getText().toString());
    }
}
