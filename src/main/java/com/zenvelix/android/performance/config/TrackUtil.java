package com.zenvelix.android.performance.config;

import java.util.HashMap;
import java.util.Map;

import mivevan.android.uniapi.UniApi;

/**
 * Tracking of the page preload kit: each event is committed on the "zenvelix_performance" page
 * with what identifies the data it concerns.
 */
public class TrackUtil {
    private static final String PAGE = "zenvelix_performance";

    /** Data was cached for opener under key with type. */
    public static void saveCache(String opener, String key, String type) {
        commit("save_cache", "opener", opener, "key", key, "type", type);
    }

    /** A web page asked for its preview data. */
    public static void fetchPreviewCacheWeb(String url, String id) {
        commit("fetch_preview_cache_web", "url", url, "id", id, null, null);
    }

    /** A web page's preview came from full page data. */
    public static void onPreviewFullCacheHitWeb(String url, String id, String type) {
        commit("preview_full_cache_hit_web", "url", url, "id", id, "type", type);
    }

    /** A web page's preview came from its template merged with list data. */
    public static void onPreviewCacheHitWeb(String url, String id, String type) {
        commit("preview_cache_hit_web", "url", url, "id", id, "type", type);
    }

    /** No preview could be built for templateName; reason says why. */
    public static void onPreviewFullCacheMiss(String templateName, String scene, String preloadReason, String reason) {
        Map<String, String> args = new HashMap<>();
        args.put("template", templateName);
        args.put("scene", scene);
        args.put("preloadReason", preloadReason);
        args.put("reason", reason);
        UniApi.getUserTracker().trackCommitEvent(PAGE, "preview_full_cache_miss", args);
    }

    private static void commit(String event, String key1, String value1, String key2, String value2, String key3, String value3) {
        Map<String, String> args = new HashMap<>();
        args.put(key1, value1);
        args.put(key2, value2);
        if (key3 != null) {
            args.put(key3, value3);
        }
        UniApi.getUserTracker().trackCommitEvent(PAGE, event, args);
    }
}
