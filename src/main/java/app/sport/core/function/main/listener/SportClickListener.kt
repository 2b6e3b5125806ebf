/*
 * Click listener for the today page that starts SportHistoryActivity through the fragment's
 * openActivity, with no date or other extra.
 */
package app.sport.core.function.main.listener

import android.view.View
import com.dradanor.orunningplus.function.main.startSport.SportHistoryActivity
import com.dradanor.orunningplus.function.main.todayCircle.TodayCircleFragment

/** Opens the sport history. */
class SportClickListener(private val fragment: TodayCircleFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.openActivity(SportHistoryActivity::class.java)
}
