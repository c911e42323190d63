/*
 * Sends cache errors to the app logger under a tag prefixed "ZenvelixCache." and cache events as
 * commit events carrying one "value" property.
 */
package mivevan.android.fusion.mtop.cache;

import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the offline cache's errors and events.
 */
public class TrackCacheUtils {

    public static void trackError(String tag, String message) {
        // String.valueOf turns a null message, such as a missing exception message, into the text
        // "null".
        UniApi.getLogger().e("ZenvelixCache." + tag, String.valueOf(message));
    }

    public static void trackEvent(String event, boolean value) {
        Map<String, String> props = new HashMap<>();
        props.put("value", String.valueOf(value));
        UniApi.getUserTracker().trackCommitEvent("ZenvelixCache", event, props);
    }
}
