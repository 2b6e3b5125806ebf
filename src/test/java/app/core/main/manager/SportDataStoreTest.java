/*
 * Robolectric test of SportDataStore.saveHeartRate. It clears the stored heart rates and sets the
 * address on BleService's device info. It then saves three readings, two of them at the same time,
 * and queries by that address, newest first. It also listens on the default EventBus and checks
 * the type of the first event posted.
 */
package app.core.main.manager;

import static org.junit.Assert.assertEquals;

import com.dradanor.orunningplus.bean.HeartRateBean;
import com.dradanor.orunningplus.service.BleService;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.event.EventMessage;
import io.realm.Sort;
import kotlin.Unit;

/** A repeated band sync updates the stored heart rate instead of adding another, and is found by the pages' query. */
@RunWith(RobolectricTestRunner.class)
public class SportDataStoreTest {
    private static final String MAC = "C1:22:33:44:55:66";
    /**
     * Collects each EventMessage posted while this test is registered; the test reads the first
     * one.
     */
    private final List<EventMessage> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // This starts from an empty heart-rate table, so counts are not changed by records from
        // earlier tests.
        RealmExtensionsKt.deleteAll(new HeartRateBean());
        BleService.instance.getDeviceInfo().setBleAddress(MAC);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this instance from receiving events posted by later tests.
        EventBus.getDefault().unregister(this);
    }

    private static Date at(int hour, int minute) {
        // The old Date constructor counts years from 1900 and months from 0; calls with the same
        // arguments give equal times.
        return new Date(124, 4, 10, hour, minute);
    }

    @Test
    public void heartRates_areFoundNewestFirst_withoutDuplicates() {
        SportDataStore.saveHeartRate(70, at(8, 0));
        SportDataStore.saveHeartRate(95, at(12, 0));
        // This has the same time as the first save, so it is expected to replace 70 with 72. That
        // is why two records remain and the older one reads 72.
        SportDataStore.saveHeartRate(72, at(8, 0)); // the band sends the day again

        // A Kotlin lambda called from Java has to return Unit.INSTANCE.
        List<HeartRateBean> hrs = RealmExtensionsKt.querySorted(new HeartRateBean(), "date", Sort.DESCENDING, q -> {
            q.equalTo("deviceAddress", MAC);
            return Unit.INSTANCE;
        });
        assertEquals(2, hrs.size());
        assertEquals(95, hrs.get(0).getHeartrate());
        assertEquals(72, hrs.get(1).getHeartrate());
        assertEquals("UPDATE_TYPE_HR", events.get(0).getType());
    }
}
