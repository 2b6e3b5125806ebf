package app.common.base.format;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date to text and back with a SimpleDateFormat pattern; ASCII digits in every locale. */
public final class DateFormatter {
    private DateFormatter() {
    }

    /** A null date gives "". */
    public static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /** Null or text that does not fit the pattern gives null. */
    public static Date parseDate(String text, String pattern) {
        if (text == null) return null;
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
