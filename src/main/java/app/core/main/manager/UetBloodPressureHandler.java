/*
 * A band SDK listener, used as the single INSTANCE, that saves each live blood pressure reading
 * through Realm and posts UPDATE_TYPE_BP.
 */
package app.core.main.manager;

import com.dradanor.orunningplus.bean.BPBean;
import com.dradanor.orunningplus.service.BleService;
import com.vicpin.krealmextensions.RealmExtensionsKt;
import com.yc.pedometer.sdk.DataProcessing;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

import app.event.EventMessage;

/** Live blood pressure: stored as a reading of the current band taken now, then UPDATE_TYPE_BP. */
public final class UetBloodPressureHandler implements DataProcessing.BloodPressureChangeListener {
    public static final UetBloodPressureHandler INSTANCE = new UetBloodPressureHandler();

    @Override
    public void onBloodPressureChange(int sbp, int dbp, int status) {
        // A reading with a systolic or diastolic value of zero or less is dropped with no save and
        // no event.
        if (sbp <= 0 || dbp <= 0) return;
        String address = BleService.instance.getDeviceInfo().getBleAddress();
        RealmExtensionsKt.save(new BPBean(address == null ? "" : address, sbp, dbp, new Date()));
        EventBus.getDefault().post(new EventMessage("UPDATE_TYPE_BP"));
    }
}
