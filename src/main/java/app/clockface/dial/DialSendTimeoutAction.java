/*
 * Shared stateless RxJava action that logs and then posts a DIAL_SEND_END event carrying false on
 * the default EventBus. One INSTANCE can serve every caller.
 */
package app.clockface.dial;

import app.event.EventMessage;
import app.util.AppLogger;

import io.reactivex.functions.Action;

import org.greenrobot.eventbus.EventBus;

public final class DialSendTimeoutAction implements Action {
    public static final DialSendTimeoutAction INSTANCE = new DialSendTimeoutAction();

    @Override
    public final void run() {
        AppLogger.Companion.log("--- 超时  DIAL_SEND_END  false");
        EventBus.getDefault().post(new EventMessage("DIAL_SEND_END", false));
    }
}
