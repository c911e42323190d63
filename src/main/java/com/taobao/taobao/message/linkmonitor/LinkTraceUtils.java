/*
 * Holds link-tracing constants and a process-wide string cache.
 */
package com.taobao.taobao.message.linkmonitor;

import com.taobao.message.kit.util.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.util.StringConcat3;

public class LinkTraceUtils {

    public static final int DEFAULT_CODE = 0;


    private static final Map<String, String> cache = new ConcurrentHashMap<>();

    public static String getCachedValue(String traceId, String leaderId) {
        // The key joins traceId, "_" and leaderId. A missing or empty entry comes back as "", so
        // callers never receive null.
        String key = StringConcat3.concat3(traceId, "_", leaderId);
        String cacheValue = cache.get(key);
        if (TextUtils.isEmpty(cacheValue)) {
            cacheValue = "";
        }
        return cacheValue;
    }

}
