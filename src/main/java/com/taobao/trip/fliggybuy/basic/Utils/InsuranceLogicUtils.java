/*
 * Records insurance click-tracking items into a shared, static tracking config. setTrackConfig
 * reads a remote switch and, when the switch is on, adopts the caller's config and resets the list
 * and activity id. setActivityId, addDefaultTrack and trackEvent do nothing until that switch has
 * been read as true. trackEvent and addDefaultTrack both route items through appendToTrackList.
 * appendToTrackList writes the whole list as a JSON string into the config's extraMaps under
 * insuranceTrackList, so the caller's config object is changed in place. Calls must follow the
 * order setTrackConfig, then setActivityId, then the tracking calls.
 */
package com.taobao.trip.fliggybuy.basic.Utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

public class InsuranceLogicUtils {
    private static transient ISurgeon $surgeonFlag;
    private static String activityId;
    private static JSONObject trackConfig;
    /**
     * Holds every item appended since the last enabled setTrackConfig. Its JSON text is rewritten
     * into the config after each append.
     */
    private static JSONArray trackList;
    private static String trackTime;
    /**
     * Set by setTrackConfig from the remote switch. While it is false, setActivityId,
     * addDefaultTrack and trackEvent do nothing.
     */
    public static boolean trackingEnabled;

    private static String orEmpty(String value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{value});
        } else if (TextUtils.isEmpty(value)) {
            return "";
        } else {
            return value;
        }
    }

    public static void setTrackConfig(JSONObject config) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{config});
            return;
        }
        // The switch is read from config namespace "zenvelix_backtrace_config", key "switch",
        // defaulting to false. When it is off, the earlier config, list and activity id are left
        // as they were.
        boolean enabled = UniApi.getConfigService().getBoolean("zenvelix_backtrace_config", "switch", false);
        trackingEnabled = enabled;
        if (enabled) {
            // Resetting here starts a fresh track list for each config and clears activityId to
            // "", so setActivityId has to be called after this method.
            trackConfig = null;
            trackList = null;
            activityId = "";
            if (config == null) {
                return;
            }
            trackConfig = config;
            try {
                JSONObject extraMaps = config.getJSONObject("extraMaps");
                if (extraMaps != null) {
                    // trackTime is not reset above. A config without extraMaps keeps the previous
                    // time, while an extraMaps lacking this key sets it to null.
                    trackTime = extraMaps.getString("insuranceTrackTime");
                }
            } catch (Exception e) {
                UniApi.getLogger().e("InsuranceLogicUtils", e.getMessage());
            }
        }
    }

    public static void setActivityId(String str) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{str});
        } else if (trackingEnabled) {
            activityId = str;
        }
    }

    public static void addDefaultTrack(JSONObject trackItem) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{trackItem});
        } else if (trackingEnabled) {
            // Fills only the keys the caller left out, and mutates the caller's object. For
            // example, an item holding just componentKey "a" gains empty target, value and
            // spmTranslation, the current activityId as aId, "click" as cType, the current time in
            // ms as spmTime, and trackTime as cTime. A null item throws NullPointerException here.
            if (!trackItem.containsKey("componentKey")) {
                trackItem.put("componentKey", "");
            }
            if (!trackItem.containsKey("target")) {
                trackItem.put("target", "");
            }
            if (!trackItem.containsKey("value")) {
                trackItem.put("value", "");
            }
            if (!trackItem.containsKey("spmTranslation")) {
                trackItem.put("spmTranslation", "");
            }
            if (!trackItem.containsKey("aId")) {
                trackItem.put("aId", activityId);
            }
            if (!trackItem.containsKey("cType")) {
                trackItem.put("cType", "click");
            }
            if (!trackItem.containsKey("spmTime")) {
                trackItem.put("spmTime", String.valueOf(System.currentTimeMillis()));
            }
            if (!trackItem.containsKey("cTime")) {
                trackItem.put("cTime", trackTime);
            }
            appendToTrackList(trackItem);
        }
    }

    private static void appendToTrackList(JSONObject trackItem) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{trackItem});
        } else if (trackConfig == null) {
        } else {
            try {
                // Items are dropped when the config has no extraMaps. Each append serializes the
                // whole list again, so after three items insuranceTrackList holds a JSON array of
                // all three.
                JSONObject extraMaps = trackConfig.getJSONObject("extraMaps");
                if (extraMaps != null) {
                    if (trackList == null) {
                        trackList = new JSONArray();
                    }
                    trackList.add(trackItem);
                    extraMaps.put("insuranceTrackList", trackList.toJSONString());
                    // Putting extraMaps back keeps the update in trackConfig even when
                    // getJSONObject had to build a new JSONObject from a Map or string value.
                    trackConfig.put("extraMaps", extraMaps);
                }
            } catch (Exception e) {
                UniApi.getLogger().e("addToList", e);
            }
        }
    }

    public static void trackEvent(String componentKey, String target, String value, String spmTranslation) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{componentKey, target, value, spmTranslation});
        } else if (trackingEnabled) {
            try {
                // Unlike addDefaultTrack, this method sets every field, storing null or empty
                // arguments as "" through orEmpty.
                JSONObject trackItem = new JSONObject();
                trackItem.put("componentKey", orEmpty(componentKey));
                trackItem.put("target", orEmpty(target));
                trackItem.put("value", orEmpty(value));
                trackItem.put("aId", activityId);
                trackItem.put("cType", "click");
                trackItem.put("spmTranslation", orEmpty(spmTranslation));
                trackItem.put("spmTime", String.valueOf(System.currentTimeMillis()));
                trackItem.put("cTime", trackTime);
                appendToTrackList(trackItem);
            } catch (Exception e) {
                UniApi.getLogger().e("InsuranceLogicUtils", e.getMessage());
            }
        }
    }
}
