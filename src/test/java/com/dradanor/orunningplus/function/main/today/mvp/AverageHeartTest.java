/*
 * Checks TodayAdapter.computeAverageHeart against heart-rate samples saved through Realm, using
 * the band address held by BleService and a sport that starts at a fixed date and lasts 600
 * seconds.
 */
package com.dradanor.orunningplus.function.main.today.mvp;

import com.dradanor.orunningplus.bean.HeartRateBean;
import com.dradanor.orunningplus.bean.SportBean;
import com.dradanor.orunningplus.service.BleService;
import com.vicpin.krealmextensions.RealmExtensionsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;

import static org.junit.Assert.assertEquals;

/** The sport card's heart-rate average: this band's samples inside the session only (E.5), 0 without samples. */
@RunWith(RobolectricTestRunner.class)
public class AverageHeartTest {
    @Test public void averagesThisBandsSamplesInsideTheSession() {
        String address = "AA:BB:CC:DD:EE:FF";
        BleService.instance.getDeviceInfo().setBleAddress(address);
        long start = 1_700_000_000_000L;
        SportBean sport = new SportBean();
        sport.setDate(new Date(start));
        sport.setSportTime(600);
        TodayAdapter adapter = new TodayAdapter(new ArrayList<>());
        // With no samples saved, the average is 0.
        assertEquals(0, adapter.computeAverageHeart(sport));

        RealmExtensionsKt.save(new HeartRateBean(address, 120, new Date(start + 60_000)));
        RealmExtensionsKt.save(new HeartRateBean(address, 131, new Date(start + 120_000)));
        RealmExtensionsKt.save(new HeartRateBean("other band", 200, new Date(start + 60_000)));
        RealmExtensionsKt.save(new HeartRateBean(address, 50, new Date(start + 700_000)));
        // Only 120 and 131 come from this address and fall within 600 s of the start; the sample
        // of the other band and the one at 700 s are left out. Their mean of 125.5 comes back as
        // 126, so the result is rounded, not truncated.
        assertEquals(126, adapter.computeAverageHeart(sport));
    }
}
