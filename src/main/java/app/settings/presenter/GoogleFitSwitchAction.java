/*
 * Kotlin callback for the Google Fit switch row. Turning it on asks GoogleFitManager to enable the
 * link for the given activity; turning it off stores GOOGLE_FIT_IS_OPEN as false.
 */
package app.settings.presenter;

import android.app.Activity;

import app.googlefit.GoogleFitManager;
import app.util.AppLogger;
import app.util.PreferenceUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class GoogleFitSwitchAction implements Function1<Boolean, Unit> {
    public final Activity activity;

    public GoogleFitSwitchAction(Activity activity) {
        this.activity = activity;
    }

    @Override public Unit invoke(Boolean isChecked) {
        // isChecked must be non-null; null throws on unboxing.
        AppLogger.Companion.log("按钮开关  " + isChecked);
         // The on path writes no preference here.
         if (isChecked) {
            GoogleFitManager.getInstance().enable(activity);
        } else {
            PreferenceUtils.INSTANCE.put("GOOGLE_FIT_IS_OPEN", false);
        }
        return Unit.INSTANCE;
    }
}
