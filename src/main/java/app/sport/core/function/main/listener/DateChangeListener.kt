package app.sport.core.function.main.listener

import com.dradanor.orunningplus.function.main.todayCircle.TodayCircleFragment
import com.dradanor.orunningplus.view.DateView.DateSelectView
import java.util.Date

/** A day chosen with the arrows becomes the page's day. */
class DateChangeListener(private val fragment: TodayCircleFragment) : DateSelectView.OnDateChangeListener {
    override fun onChange(date: Date) = fragment.changeDate(date)
}
