package app.sport.core.function.main.listener

import android.view.View
import com.dradanor.orunningplus.function.main.todayCircle.TodayCircleFragment

/** Opens the card list page, which has the calorie card in detail. */
class CaloriesClickListener(private val fragment: TodayCircleFragment) : View.OnClickListener {
    override fun onClick(v: View) = openCardList(fragment)
}
