/*
 * Formats a date with the given SimpleDateFormat pattern and the default locale, building a new
 * formatter on each call.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class PatternDateFormatter {
    /** Formats in the default time zone. */
    public static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
