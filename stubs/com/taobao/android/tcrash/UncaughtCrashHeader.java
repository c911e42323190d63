// Stand-in for the crash SDK (com.taobao.android.tcrash): only the members the app calls; it installs no crash handler and writes no crash file.
package com.taobao.android.tcrash;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Extra lines written at the head of every crash file. */
public class UncaughtCrashHeader {
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public void addHeaderInfo(String key, String value) {
        if (key != null && value != null) {
            values.put(key, value);
        }
    }
}
