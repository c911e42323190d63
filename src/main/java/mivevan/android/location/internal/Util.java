/*
 * Sends location telemetry: status events coded from a status string, cache status log lines and
 * distance samples. Each method throttles by a key in one shared map of last report times, and a
 * key goes through again only after LocationManager's report interval has passed.
 */
package mivevan.android.location.internal;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.location.LocationManager;
import mivevan.android.uniapi.UniApi;

import java.util.HashMap;
import java.util.Map;

public class Util {
    // last report time per key, used to throttle repeated reports
    private static final HashMap<String, Long> lastReportTimes = new HashMap<>();
    public static final int ZERO = 0;

    public static void reportEvent(String errorMsg, String method) {
        // Shorthand that passes zero for both times and no extra params.
        reportLocationEvent(errorMsg, method, ZERO, ZERO, null);
    }

    public static void reportLocationEvent(String errorMsg, String method, long deviceLocatingTime, long reverseGeocodingTime, Map<String, String> params) {
        // A "Fail" status from any process other than the main one is dropped before the map is
        // built or the throttle is checked.
        if ("Fail".equals(errorMsg) && !EnvironUtils.isMainProcess(null)) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        if (params != null && params.size() > 0) {
            // Caller params go in first, so any fixed key written below overwrites a param of the
            // same name; a currentPage from params is kept.
            map.putAll(params);
        }
        map.put("biz", "lbs");
        map.put("code", getErrorCode(errorMsg));
        map.put("errorMsg", errorMsg);
        map.put("extraMsg", "location_event");
        map.put("location_status", errorMsg);
        map.put("location_method", method);
        map.put("location_time_device_locating", Long.toString(deviceLocatingTime));
        map.put("location_time_reverse_geocoding", String.valueOf(reverseGeocodingTime));
        if (!map.containsKey("currentPage")) {
            map.put("currentPage", UniApi.getUserTracker().getCurrentPageName());
        }

        // The check is strictly greater, e.g. with a 60000 ms interval, a key reported at time t
        // is sent again only after t+60000.
        if (lastReportTimes.get(errorMsg) == null || System.currentTimeMillis() - lastReportTimes.get(errorMsg) > LocationManager.getInstance().getReportInterval()) {
            UniApi.getUserTracker().trackCommitEvent("fz_alarm_report", null, map);
            lastReportTimes.put(errorMsg, System.currentTimeMillis());
        }
    }

    public static void reportCacheStatus(String cacheMethod, String cacheStatus) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cache_method", cacheMethod);
        map.put("cache_status", cacheStatus);
        if (!map.containsKey("currentPage")) {
            map.put("currentPage", UniApi.getUserTracker().getCurrentPageName());
        }
        if (lastReportTimes.get(cacheStatus) == null
                || System.currentTimeMillis() - lastReportTimes.get(cacheStatus)
                > LocationManager.getInstance().getReportInterval()) {
            // Cache status is only written to the log, not sent as a tracked event.
            UniApi.getLogger().i("LocationManager", "trackCacheStatus: " + map);
            lastReportTimes.put(cacheStatus, System.currentTimeMillis());
        }
    }

    public static void reportDistance(String type, double distance) {
        HashMap<String, String> map = new HashMap<>();
        map.put("biz", "lbs");
        map.put("code", "100");
        map.put("extraMsg", "location_distribution");
        map.put("location_type", type);
        map.put("distance", String.valueOf(distance));
        if (lastReportTimes.get(type) == null
                || System.currentTimeMillis() - lastReportTimes.get(type)
                > LocationManager.getInstance().getReportInterval()) {
            UniApi.getUserTracker().trackCommitEvent("fz_alarm_report", null, map);
            lastReportTimes.put(type, System.currentTimeMillis());
        }
    }

    /**
     * Maps "Fail" to "12", "NotEnabled" to "13", "Denied" to "10" and any other status to "-999".
     */
    private static String getErrorCode(String errorMsg) {
        String errorCode = "-999";
        switch (errorMsg) {
            case "Fail":
                errorCode = "12";
                break;
            case "NotEnabled":
                errorCode = "13";
                break;
            case "Denied":
                errorCode = "10";
                break;
        }
        return errorCode;
    }
}
