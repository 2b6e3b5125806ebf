package app.sport.core.function.main.listener

import android.view.View
import com.dradanor.orunningplus.function.main.todayCircle.TodayCircleFragment

/** Opens the card list page, which has the heart-rate card in detail. */
class HeartClickListener(private val fragment: TodayCircleFragment) : View.OnClickListener {
    override fun onClick(v: View) = openCardList(fragment)
}
