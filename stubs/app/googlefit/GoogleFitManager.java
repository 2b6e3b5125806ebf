// Stand-in for the Google Fit sign-in (Google Play services auth/fitness): sign-in is a Google service
// that cannot run here, so the account request is granted at once.
package app.googlefit;

import android.app.Activity;

import app.util.PreferenceUtils;

public final class GoogleFitManager {
    private static final GoogleFitManager INSTANCE = new GoogleFitManager();

    public static GoogleFitManager getInstance() {
        return INSTANCE;
    }

    /** Signs in for Fitness access; on success Google Fit counts as switched on. */
    public void enable(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            PreferenceUtils.INSTANCE.put("GOOGLE_FIT_IS_OPEN", true);
        }
    }
}
