package mivevan.android.poplayer.utils;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.logger.AppLogger;
import mivevan.android.poplayer.performance.PoplayerPerformance;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracks the pop layer events and timings as custom events of the "Poplayer" page.
 */
public class PopTrackUtils {

    private static final String PAGE = "Poplayer";

    /** The resource's own values go with the event as properties. */
    private static Map<String, String> toProps(JSONObject resource) {
        Map<String, String> props = new HashMap<>();
        if (resource != null) {
            for (Map.Entry<String, Object> e : resource.entrySet()) {
                Object value = e.getValue();
                if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                    props.put(e.getKey(), String.valueOf(value));
                }
            }
        }
        return props;
    }

    /** One step of the timeline: its name and cost in ms, with the spm and how it was got. */
    public static void spmTrackTiming(String name, long cost, PoplayerPerformance performance, JSONObject resource) {
        Map<String, String> props = toProps(resource);
        props.put("timing", name);
        props.put("cost", String.valueOf(cost));
        if (performance != null) {
            props.put("spm", String.valueOf(performance.getSpm()));
            props.put("mode", String.valueOf(performance.getMode()));
            props.put("coldStart", String.valueOf(performance.isColdStart()));
            props.put("urcHit", String.valueOf(performance.isUrcHit()));
            props.put("ssr", String.valueOf(performance.isSsr()));
            performance.getLogger().d("PopTrackUtils", name + " cost=" + cost);
        }
        UniApi.getUserTracker().trackCommitEvent(PAGE, "/tbtrip.crm.pop.timing", props);
    }

    /** An event about one pop resource on the page of spm. */
    public static void spmTrackPopInfo(String event, String spm, JSONObject resource, AppLogger logger) {
        Map<String, String> props = toProps(resource);
        props.put("spm", String.valueOf(spm));
        if (logger != null) {
            logger.d("PopTrackUtils", event + " " + props);
        }
        UniApi.getUserTracker().trackCommitEvent(PAGE, event, props);
    }

    public static void spmTrackOther(String event, Map<String, String> params, AppLogger logger) {
        if (logger != null) {
            logger.d("PopTrackUtils", event + " " + params);
        }
        UniApi.getUserTracker().trackCommitEvent(PAGE, event, params);
    }
}
