/*
 * Converts a positive wall-clock millisecond timestamp to the uptime clock by subtracting the
 * current gap between System.currentTimeMillis and SystemClock.uptimeMillis; zero or negative
 * values pass through unchanged.
 */
package com.taobao.android.detail.core.utils;

import android.os.SystemClock;

/**
 * TimeUtils for time related calculation.
 */
public class TimeUtils {

    public static long currentTimeToUptime(long time) {
        if(time > 0) {
            long offset = System.currentTimeMillis() - SystemClock.uptimeMillis();
            return time - offset;
        }
        return time;
    }

}
