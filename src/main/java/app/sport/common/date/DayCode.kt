package app.sport.common.date

import java.util.Calendar
import java.util.Date

/** yyyyMMdd as a number: equal for any two times of one calendar day, and ordered like the days. */
fun Date.asDayCode(): Int {
    val cal = Calendar.getInstance().apply { time = this@asDayCode }
    return cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH)
}
