// Stand-in for com.cmic.data.sdk.log.TYRZDataAgent of the China Mobile carrier SDK (not served): keeps the ids it is given and hands each custom event to the SDK's EventReportTask.
package com.cmic.data.sdk.log;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TYRZDataAgent {
    /** The SDK's small key-value store. */
    public static class DataStore {
        private final Map<String, Object> values = new ConcurrentHashMap<>();

        public Object get(String key, Object defaultValue) {
            Object v = key != null ? values.get(key) : null;
            return v != null ? v : defaultValue;
        }

        public void put(String key, Object value) {
            if (key != null && value != null) {
                values.put(key, value);
            }
        }
    }

    public static final DataStore dataStore = new DataStore();
    private static volatile Context context;

    /** init: keeps the context, the app id and the tracking id. */
    public static void a(Context appContext, String appId, String tid) {
        context = appContext != null ? appContext.getApplicationContext() : null;
        dataStore.put("mm_appid", appId);
        dataStore.put("mm_tid", tid);
    }

    /** onEvent: reported by an EventReportTask once init has run. */
    public static void b(String eventName, HashMap params) {
        Context c = context;
        if (c == null) {
            return;
        }
        TaskExecutor.execute(new EventReportTask(c, new Bundle(), eventName, new Bundle(),
                params != null ? params : new HashMap(), c));
    }
}
