/*
 * Reads and writes app settings in the private "app_settings" SharedPreferences file, which is
 * looked up from the application context on every access.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import com.dradanor.orunningplus.OSportApplciation

/** App settings in one SharedPreferences file. Java: `PreferenceUtils.INSTANCE` or `PreferenceUtils.instance`. */
object PreferenceUtils {
    @JvmField val instance = this

    private val prefs: SharedPreferences
        get() = OSportApplciation.getContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    fun getInt(key: String, def: Int) = prefs.getInt(key, def)
    fun getString(key: String, def: String): String = prefs.getString(key, def) ?: def
    fun getBoolean(key: String, def: Boolean) = prefs.getBoolean(key, def)
    fun putInt(key: String, v: Int) = put(key, v)
    fun putString(key: String, v: String) = put(key, v)
    fun putBoolean(key: String, v: Boolean) = put(key, v)

    fun put(key: String, value: Any) {
        val editor = prefs.edit()
        // Anything other than an Int or a Boolean is stored as its toString text, so it can be
        // read back only with getString.
        when (value) {
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply writes to disk in the background, and reads made right after it still see the new
        // value.
        editor.apply()
    }
}
