package app.sport.core.function.main.listener

import android.view.View
import androidx.fragment.app.Fragment
import com.dradanor.orunningplus.function.main.MainActivity
import com.dradanor.orunningplus.function.main.todayCircle.TodayCircleFragment

/** Opens the card list page, which has the step card in detail. */
class StepClickListener(private val fragment: TodayCircleFragment) : View.OnClickListener {
    override fun onClick(v: View) = openCardList(fragment)
}

/** Shows the card list page (page 1 of the main screen) for items that have no screen of their own. */
internal fun openCardList(fragment: Fragment) {
    (fragment.activity as? MainActivity)?.showPage(1)
}
