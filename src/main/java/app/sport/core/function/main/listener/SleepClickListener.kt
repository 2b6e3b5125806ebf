/*
 * Click listener for the today page that opens the sleep details screen through the fragment's
 * openActivity, passing no extras.
 */
package app.sport.core.function.main.listener

import android.view.View
import com.dradanor.orunningplus.function.details.sleepDetails.SleepDetailsActivity
import com.dradanor.orunningplus.function.main.todayCircle.TodayCircleFragment

/** Opens the sleep details. */
class SleepClickListener(private val fragment: TodayCircleFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.openActivity(SleepDetailsActivity::class.java)
}
