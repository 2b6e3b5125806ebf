package app.core.main.manager;

import com.dradanor.orunningplus.manager.UETManager;
import com.yc.pedometer.sdk.DataProcessing;

/**
 * Live steps: the band's day total changed, so the manager stores today's steps again
 * (saveTodayStepData reads the total, computes distance and calories, and saves them).
 */
public final class UetStepChangeHandler implements DataProcessing.StepChangeListener {
    private final UETManager manager;

    public UetStepChangeHandler(UETManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStepChange(int steps) {
        manager.saveTodayStepData();
    }
}
