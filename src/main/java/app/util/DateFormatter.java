/*
 * Formats the current moment with the caller's SimpleDateFormat, which is not thread-safe to
 * share.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 将当前日期格式化为字符串
 */
public final class DateFormatter {

    public static String formatNow(SimpleDateFormat format) {
        return format.format(new Date());
    }
}
