/*
 * Builds Calendars with Monday as the first day and at least four days in the first week, which
 * are the ISO 8601 week rules. These use the default time zone. The start-of-day, start-of-week
 * and start-of-month helpers clear the time fields, and the text keys are formatted from those
 * results.
 */
package app.common.sport.util

import app.common.base.format.DateFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Calendar steps and the text keys of days, weeks and months; weeks start on Monday. */
object DateUtil {
    fun getCalendar(date: Date): Calendar = Calendar.getInstance().apply {
        firstDayOfWeek = Calendar.MONDAY
        minimalDaysInFirstWeek = 4
        time = date
    }

    /**
     * Mutates the given calendar and returns its time, so callers pass a fresh one from
     * getCalendar.
     */
    private fun startOfDay(cal: Calendar): Date = cal.apply {
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.time

    fun getStartOfDay(date: Date): Date = startOfDay(getCalendar(date))

    fun getFirstDayOfMonth(date: Date): Date = startOfDay(getCalendar(date).apply { set(Calendar.DAY_OF_MONTH, 1) })

    /**
     * DAY_OF_WEEK moves within the week set by firstDayOfWeek, so Sunday 2024-01-07 goes back to
     * Monday 2024-01-01, not forward.
     */
    fun getFirstDayOfWeek(date: Date): Date = startOfDay(getCalendar(date).apply { set(Calendar.DAY_OF_WEEK, Calendar.MONDAY) })

    fun getDaysOfMonth(date: Date): Int = getCalendar(date).getActualMaximum(Calendar.DAY_OF_MONTH)

    fun nextDay(date: Date): Date = getCalendar(date).apply { add(Calendar.DAY_OF_MONTH, 1) }.time

    /** The Monday of the date's week, "yyyy-MM-dd". */
    fun dateToWeek(date: Date): String = dateToDay(getFirstDayOfWeek(date))
    fun dateToWeek(cal: Calendar): String = dateToWeek(cal.time)

    /** "yyyy-MM" */
    fun dateToMonth(date: Date): String = DateFormatter.format(date, "yyyy-MM")
    fun dateToMonth(cal: Calendar): String = dateToMonth(cal.time)

    /** "yyyy-MM-dd" */
    fun dateToDay(date: Date): String = DateFormatter.format(date, "yyyy-MM-dd")

    /** Week-based year and ISO week number, e.g. "2024-07". */
    fun dateToYearWeek(date: Date): String = getCalendar(date).let {
        // Near New Year, weekYear differs from the calendar year. For example, Monday 2024-12-30
        // lies in week 1 of 2025 and gives "2025-01".
        String.format(Locale.US, "%04d-%02d", it.weekYear, it.get(Calendar.WEEK_OF_YEAR))
    }
}
