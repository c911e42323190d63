/*
 * Looks up lists of view error records by trace key in one static concurrent map. Callers reach
 * the map through an eagerly created singleton, and the traversal code uses those records to
 * describe demoted views.
 */
package com.taobao.stable.probe.monitor;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MonitorViewErrorCache {

    private static Map<String, List<ViewErrorInfo>> errorCache = new ConcurrentHashMap<>();

    private static MonitorViewErrorCache instance = new MonitorViewErrorCache();

    public static MonitorViewErrorCache getInstance() {
        return instance;
    }


    /**
     * Returns null for a null or empty key and for a key with no entry, so callers must
     * null-check; the view traversal falls back to a default description in that case.
     */
    public List<ViewErrorInfo> getErrorInfos(String key) {
        if ( TextUtils.isEmpty(key)) {
            return null;
        }
        return errorCache.get(key);
    }


}
