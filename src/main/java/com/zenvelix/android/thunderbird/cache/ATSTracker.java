package com.zenvelix.android.thunderbird.cache;

import java.util.HashMap;
import java.util.Map;

import mivevan.android.uniapi.UniApi;

/**
 * Reports prefetch cache use ("true" when a request was answered from the cache).
 */
class ATSTracker {
    static void track(String hit) {
        Map<String, String> properties = new HashMap<>();
        properties.put("hit", hit);
        UniApi.getTracker().trackCustomEvent("ThunderBird", "prefetch_cache", properties);
    }
}
