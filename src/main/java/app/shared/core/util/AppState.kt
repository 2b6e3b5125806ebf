package app.shared.core.util

import app.util.PreferenceUtils

/** Persisted app flags. */
object AppState {
    /** Whether the ECG teaching dialog has been shown. */
    fun isECGTeaching() = PreferenceUtils.getBoolean("ECG_TEACHING", false)
    fun setECGTeaching(shown: Boolean) = PreferenceUtils.putBoolean("ECG_TEACHING", shown)
}
