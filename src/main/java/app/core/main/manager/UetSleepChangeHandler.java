package app.core.main.manager;

import com.yc.pedometer.sdk.DataProcessing;

import org.greenrobot.eventbus.EventBus;

import app.event.EventMessage;

/** Live sleep change: the sleep records themselves come with the sleep sync, so only UPDATE_TYPE_SLEEP is posted. */
public final class UetSleepChangeHandler implements DataProcessing.SleepChangeListener {
    public static final UetSleepChangeHandler INSTANCE = new UetSleepChangeHandler();

    @Override
    public void onSleepChange() {
        EventBus.getDefault().post(new EventMessage("UPDATE_TYPE_SLEEP"));
    }
}
