/*
 * Formats the current time as a 17-digit string, running from the four-digit year down to
 * milliseconds, as used in the signed log header.
 */
package com.cmic.tyrz_android_common.utils;

import java.util.Date;

import app.util.DateFormatter2;

public class TimeUtils {
    public static String getCurrentTime() {
        return DateFormatter2.formatDate("yyyyMMddHHmmssSSS", new Date(System.currentTimeMillis()));
    }
}
