package app.core.main.manager;

import com.yc.pedometer.sdk.DataProcessing;

import java.util.Date;

/** Live heart rate: stored as a reading taken now. */
public final class UetRateChangeHandler implements DataProcessing.RateChangeListener {
    public static final UetRateChangeHandler INSTANCE = new UetRateChangeHandler();

    @Override
    public void onRateChange(int rate, int status) {
        if (rate > 0) SportDataStore.saveHeartRate(rate, new Date());
    }
}
