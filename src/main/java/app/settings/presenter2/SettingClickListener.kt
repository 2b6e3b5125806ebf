/*
 * A click action for the advanced-settings list. Invoking it opens the activity that belongs to
 * its row id.
 */
package app.settings.presenter2

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dradanor.orunningplus.function.advanced.ReminderSetActivity
import com.dradanor.orunningplus.function.settings.DisplaySetActivity

/** Advanced-settings row action: 0 display, 1 sedentary, 2 do-not-disturb, 3 smart wake-up. */
class SettingClickListener(private val id: Int, private val context: Context) : () -> Unit {
    override fun invoke() {
        val intent = if (id == 0) Intent(context, DisplaySetActivity::class.java)
        else Intent(context, ReminderSetActivity::class.java).putExtra(ReminderSetActivity.EXTRA_TYPE, if (id == 3) ReminderSetActivity.TYPE_WAKE_UP else id)
        // Starting from a non-activity context without FLAG_ACTIVITY_NEW_TASK makes startActivity
        // throw.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
