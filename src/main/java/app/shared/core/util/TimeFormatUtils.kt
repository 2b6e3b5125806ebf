package app.shared.core.util

import app.common.base.format.DateFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeFormatUtils {
    fun format(date: Date?, pattern: String): String = DateFormatter.format(date, pattern)
    fun parse(text: String?, pattern: String): Date? = DateFormatter.parseDate(text, pattern)
    fun parseDate(text: String?, pattern: String): Date? = DateFormatter.parseDate(text, pattern)

    /** "HH:mm"; a null date gives "". */
    fun formatTime(date: Date?): String = format(date, "HH:mm")

    /** Seconds as "mm:ss", or "h:mm:ss" from one hour on. */
    fun formatDuration(seconds: Int): String =
        if (seconds >= 3600) String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        else String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)

    /** Day of the month, 1 to 31. */
    fun getDay(date: Date): Int = Calendar.getInstance().apply { time = date }.get(Calendar.DAY_OF_MONTH)
}
