package app.core.main.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dradanor.orunningplus.bean.ECGBean;
import com.dradanor.orunningplus.bean.HeartRateBean;
import com.dradanor.orunningplus.bean.StepBean;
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
import app.shared.core.database.EcgQueryFilter;
import io.realm.Sort;
import kotlin.Unit;

/** What the band sync and the ECG save store is found again by the queries the pages run. */
@RunWith(RobolectricTestRunner.class)
public class SportDataStoreTest {
    private static final String MAC = "C1:22:33:44:55:66";
    private final List<EventMessage> events = new ArrayList<>();

    @Subscribe
    public void onEvent(EventMessage event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        RealmExtensionsKt.deleteAll(new StepBean());
        RealmExtensionsKt.deleteAll(new HeartRateBean());
        RealmExtensionsKt.deleteAll(new ECGBean());
        BleService.getBleManager().getDeviceInfo().setBleAddress(MAC);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    private static Date at(int hour, int minute) {
        return new Date(124, 4, 10, hour, minute);
    }

    @Test
    public void daySteps_keepOneTotalPerDay_andPostTheDate() {
        SportDataStore.saveDaySteps(at(9, 0), 1000, 0.7f, 40f);
        SportDataStore.saveHourSteps(at(9, 0), 600, 0.4f, 20f);
        SportDataStore.saveDaySteps(at(18, 30), 5000, 3.5f, 200f);

        List<StepBean> totals = RealmExtensionsKt.query(new StepBean(), q -> {
            q.equalTo("deviceAddress", MAC).equalTo("hourly", false).between("date", at(0, 0), at(23, 59));
            return Unit.INSTANCE;
        });
        assertEquals(1, totals.size());
        assertEquals(5000, totals.get(0).getStep());
        assertEquals(3, events.size());
        assertEquals("UPDATE_TYPE_STEP", events.get(2).getType());
        assertEquals(at(18, 30), events.get(2).getPayload());
    }

    @Test
    public void heartRates_areFoundNewestFirst_withoutDuplicates() {
        SportDataStore.saveHeartRate(70, at(8, 0));
        SportDataStore.saveHeartRate(95, at(12, 0));
        SportDataStore.saveHeartRate(72, at(8, 0)); // the band sends the day again

        List<HeartRateBean> hrs = RealmExtensionsKt.querySorted(new HeartRateBean(), "date", Sort.DESCENDING, q -> {
            q.equalTo("deviceAddress", MAC);
            return Unit.INSTANCE;
        });
        assertEquals(2, hrs.size());
        assertEquals(95, hrs.get(0).getHeartrate());
        assertEquals(72, hrs.get(1).getHeartrate());
        assertEquals("UPDATE_TYPE_HR", events.get(0).getType());
    }

    @Test
    public void ecgRecord_isFoundByAddressAndSecond() {
        ECGBean bean = new ECGBean();
        bean.setAddress(MAC);
        bean.setDate(at(7, 15));
        RealmExtensionsKt.save(bean);

        assertEquals(1, RealmExtensionsKt.query(new ECGBean(), new EcgQueryFilter(MAC, at(7, 15))).size());
        assertTrue(RealmExtensionsKt.query(new ECGBean(), new EcgQueryFilter(MAC, at(7, 16))).isEmpty());
    }
}
