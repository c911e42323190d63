package com.taobao.slide.util;

import android.util.Log;

import com.taobao.tao.log.TLog;

import app.util.StringPair;

/**
 * Static logger that prefixes every tag via buildTag and sends output to TLog or android.util.Log,
 * depending on useTLog.
 */
public class SLog {
    /**
     * Volatile so a change made by setUseTLog is seen by threads that are already logging. The
     * default of false keeps android.util.Log.
     */
    private static volatile boolean useTLog = false;

    /**
     * Renders str, then reads objArr as key/value pairs, with each part led by a space. Example:
     * ("start", "a", 1, "b") gives " start a:1 b". A null key or value inside a pair prints as
     * empty. Both str and objArr null give "".
     */
    private static String formatMessage(String str, Object... objArr) {
        if (str == null && objArr == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        if (str != null) {
            builder.append(" ");
            builder.append(str);
        }
        if (objArr != null) {
            int i = 0;
            while (true) {
                int i2 = i + 1;
                if (i2 >= objArr.length) {
                    break;
                }
                builder.append(" ");
                Object obj = objArr[i];
                Object obj2 = objArr[i2];
                StringBuilder sb = new StringBuilder();
                if (obj == null) {
                    obj = "";
                }
                sb.append(obj);
                sb.append(":");
                if (obj2 == null) {
                    obj2 = "";
                }
                sb.append(obj2);
                builder.append(sb.toString());
                i = i2 + 1;
            }
            // Reached only when objArr has odd length, so the last element had no partner and is
            // appended alone.
            if (i == objArr.length - 1) {
                builder.append(" ");
                builder.append(objArr[i]);
            }
        }
        return builder.toString();
    }

    private static String buildTag(String str) {
        return StringPair.concatPair("NSlide.", str);
    }

    public static void debug(String str, String str2, Object... objArr) {
        if (useTLog) {
            TLog.logd(buildTag(str), formatMessage(str2, objArr));
        } else {
            Log.d(buildTag(str), formatMessage(str2, objArr));
        }
    }

    public static void errorWithThrowable(String str, String str2, Throwable th, Object... objArr) {
        if (useTLog) {
            TLog.loge(buildTag(str), formatMessage(str2, objArr), th);
        } else {
            Log.e(buildTag(str), formatMessage(str2, objArr), th);
        }
    }

    public static void error(String str, String str2, Object... objArr) {
        if (useTLog) {
            TLog.loge(buildTag(str), formatMessage(str2, objArr));
        } else {
            Log.e(buildTag(str), formatMessage(str2, objArr));
        }
    }

    public static void info(String str, String str2, Object... objArr) {
        if (useTLog) {
            TLog.logi(buildTag(str), formatMessage(str2, objArr));
        } else {
            Log.i(buildTag(str), formatMessage(str2, objArr));
        }
    }

    public static void setUseTLog(boolean z) {
        try {
            useTLog = z;
        } catch (Throwable unused) {
        }
    }

    public static void verbose(String str, String str2, Object... objArr) {
        if (useTLog) {
            TLog.logv(buildTag(str), formatMessage(str2, objArr));
        } else {
            Log.v(buildTag(str), formatMessage(str2, objArr));
        }
    }

    public static void warnWithThrowable(String str, String str2, Throwable th, Object... objArr) {
        if (useTLog) {
            TLog.logw(buildTag(str), formatMessage(str2, objArr), th);
        } else {
            Log.w(buildTag(str), formatMessage(str2, objArr), th);
        }
    }

    public static void warn(String str, String str2, Object... objArr) {
        if (useTLog) {
            TLog.logw(buildTag(str), formatMessage(str2, objArr));
        } else {
            Log.w(buildTag(str), formatMessage(str2, objArr));
        }
    }
}
