/*
 * Holds process-wide public static counters, two flags and two LruCache maps capped at ten entries
 * each, all open to direct access from any class.
 */
package com.bytedance.sdk.openadsdk.core.appinfo;

import android.util.LruCache;

public class StatCounters {
    public static int retryCount;
    public static int errorCount;

    public static boolean loggingEnabled;
    public static boolean debugEnabled;
    public static LruCache<String, Integer> errorCodeCache = new LruCache<>(10);
    public static LruCache<String, Integer> retryCodeCache = new LruCache<>(10);
}
