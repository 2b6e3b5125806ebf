package app.sport.core.function.main.listener

import android.content.Intent
import android.view.View
import app.sport.core.function.main.today.circle.TodayCirclePresenterImpl
import com.dradanor.orunningplus.function.calendar.CalendarActivity
import com.dradanor.orunningplus.function.main.todayCircle.TodayCircleFragment
import java.text.SimpleDateFormat
import java.util.Locale

/** Opens the date picker on the shown day; its answer comes back to the fragment as request 1. */
class DateIconListener(private val fragment: TodayCircleFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(TodayCirclePresenterImpl.day)
        fragment.startActivityForResult(Intent(fragment.requireContext(), CalendarActivity::class.java).putExtra("SELECT_DATE", day), 1)
    }
}
