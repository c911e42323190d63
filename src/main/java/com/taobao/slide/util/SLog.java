/*
 * Routes each log call to either TLog or android.util.Log, depending on one static flag that
 * setUseTLog sets. Every level method (debug, verbose, info, warn, error, plus warn and error
 * variants carrying a Throwable) follows the same path: it prefixes the tag through buildTag and
 * flattens the message and key/value varargs through formatMessage. Only the final sink differs
 * between levels. The flag starts false, so output goes to Log until setUseTLog(true) is called.
 */
package com.taobao.slide.util;

import android.util.Log;

import com.taobao.tao.log.TLog;

import app.util.StringPair;

public class SLog {
    /**
     * Volatile so that a switch made by setUseTLog on one thread is seen by logging calls on other
     * threads; each call reads it once.
     */
    private static volatile boolean useTLog = false;

    /**
     * Renders message, then reads keyValues as key/value pairs, with each part led by a space. Example:
     * ("start", "a", 1, "b") gives " start a:1 b". A null key or value inside a pair prints as
     * empty. Both message and keyValues null give "".
     */
    private static String formatMessage(String message, Object... keyValues) {
        // A non-null message with an empty keyValues array skips this and still yields " message".
        if (message == null && keyValues == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        if (message != null) {
            builder.append(" ");
            builder.append(message);
        }
        if (keyValues != null) {
            // Worked trace for length 3: keyIndex 0 pairs with 1, then keyIndex becomes 2;
            // valueIndex 3 ends the loop. For length 0, valueIndex 1 ends it at once and nothing
            // is appended.
            int keyIndex = 0;
            while (true) {
                int valueIndex = keyIndex + 1;
                if (valueIndex >= keyValues.length) {
                    break;
                }
                builder.append(" ");
                Object key = keyValues[keyIndex];
                Object value = keyValues[valueIndex];
                StringBuilder sb = new StringBuilder();
                if (key == null) {
                    key = "";
                }
                sb.append(key);
                sb.append(":");
                if (value == null) {
                    value = "";
                }
                sb.append(value);
                builder.append(sb.toString());
                keyIndex = valueIndex + 1;
            }
            // Reached only when keyValues has odd length, so the last element had no partner and is
            // appended alone.
            if (keyIndex == keyValues.length - 1) {
                builder.append(" ");
                // A lone trailing null goes through StringBuilder.append(Object) and prints
                // "null", unlike a null inside a pair.
                builder.append(keyValues[keyIndex]);
            }
        }
        return builder.toString();
    }

    /**
     * Every level method builds its tag here, so a change to the "NSlide." prefix affects all of
     * them at once.
     */
    private static String buildTag(String tag) {
        return StringPair.concatPair("NSlide.", tag);
    }

    public static void debug(String tag, String message, Object... keyValues) {
        if (useTLog) {
            TLog.logd(buildTag(tag), formatMessage(message, keyValues));
        } else {
            Log.d(buildTag(tag), formatMessage(message, keyValues));
        }
    }

    /**
     * The throwable is handed to the sink as its own argument, not rendered into the formatted
     * message.
     */
    public static void errorWithThrowable(String tag, String message, Throwable throwable, Object... keyValues) {
        if (useTLog) {
            TLog.loge(buildTag(tag), formatMessage(message, keyValues), throwable);
        } else {
            Log.e(buildTag(tag), formatMessage(message, keyValues), throwable);
        }
    }

    public static void error(String tag, String message, Object... keyValues) {
        if (useTLog) {
            TLog.loge(buildTag(tag), formatMessage(message, keyValues));
        } else {
            Log.e(buildTag(tag), formatMessage(message, keyValues));
        }
    }

    public static void info(String tag, String message, Object... keyValues) {
        if (useTLog) {
            TLog.logi(buildTag(tag), formatMessage(message, keyValues));
        } else {
            Log.i(buildTag(tag), formatMessage(message, keyValues));
        }
    }

    /**
     * Affects only calls that start after the assignment; a call already running has already read
     * the flag.
     */
    public static void setUseTLog(boolean enabled) {
        try {
            useTLog = enabled;
        } catch (Throwable unused) {
        }
    }

    public static void verbose(String tag, String message, Object... keyValues) {
        if (useTLog) {
            TLog.logv(buildTag(tag), formatMessage(message, keyValues));
        } else {
            Log.v(buildTag(tag), formatMessage(message, keyValues));
        }
    }

    public static void warnWithThrowable(String tag, String message, Throwable throwable, Object... keyValues) {
        if (useTLog) {
            TLog.logw(buildTag(tag), formatMessage(message, keyValues), throwable);
        } else {
            Log.w(buildTag(tag), formatMessage(message, keyValues), throwable);
        }
    }

    public static void warn(String tag, String message, Object... keyValues) {
        if (useTLog) {
            TLog.logw(buildTag(tag), formatMessage(message, keyValues));
        } else {
            Log.w(buildTag(tag), formatMessage(message, keyValues));
        }
    }
}
