/*
 * Formats the date with a new SimpleDateFormat built from pattern, using the default locale and
 * time zone.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormatter2 {
    
    public static String formatDate(String pattern, Date date) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
