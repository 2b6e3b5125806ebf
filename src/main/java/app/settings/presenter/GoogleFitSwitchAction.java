package app.settings.presenter;

import android.app.Activity;

import app.googlefit.GoogleFitManager;
import app.util.AppLogger;
import app.util.PreferenceUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Handles the Google Fit switch with its new checked state.
 */
public final class GoogleFitSwitchAction extends Lambda implements Function1 {
    public final Activity activity;

    public GoogleFitSwitchAction(Activity activity) {
        super(1); this.activity = activity;
    }

    @Override public Object invoke(Object obj) {
        // obj must be a non-null Boolean; null throws on unboxing.
        boolean isChecked = (Boolean) obj;
        AppLogger.Companion.log("按钮开关  " + isChecked);
         // Turning on is left to GoogleFitManager and writes no preference here; turning off
         // clears GOOGLE_FIT_IS_OPEN directly.
         if (isChecked) {
            GoogleFitManager.getInstance().enable(activity);
        } else {
            PreferenceUtils.INSTANCE.put("GOOGLE_FIT_IS_OPEN", false);
        }
        return Unit.INSTANCE;
    }
}
