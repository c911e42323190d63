/*
 * Builds a JSON object holding the waterfall id and request id and stores it under a caller-given
 * key in a map. The target map is either the object passed in or the value found under
 * "cp_event_callback_info" in a caller's map. A target that is not a Map, and any error, leave
 * everything unchanged.
 */
package com.anythink.core.common;

import com.anythink.core.common.model.Offer;

import java.util.Map;

import org.json.JSONObject;

public class CallbackInfoHelper {

    /**
     * offer must be non-null, since its ids are read before any check.
     */
    public static void putCallbackInfo(Object object, String key, Offer offer) {
        String placementId = offer.getPlacementId();
        String wfId = offer.getWaterfallId();
        String requestId = offer.getRequestId();
        fillCallbackInfo(object, key, placementId, wfId, requestId);
    }

    private static void fillCallbackInfo(Object object, String key, String placementId, String wfId, String requestId) {
        if (object == null) return;
        object.toString();
        try {
            // Any object that is not a Map is silently ignored.
            if (object instanceof Map) {
                Map map = (Map) object;
                JSONObject jsonObject = null;
                try {
                    // With org.json, putting a null value removes the key, so a null id is left
                    // out of the stored object.
                    jsonObject = new JSONObject();
                    jsonObject.put("wf_id", wfId);
                    jsonObject.put("request_id", requestId);
                } catch (Throwable e) {
                }

                if (jsonObject != null) {
                    map.put(key, jsonObject);
                }
            }
        } catch (Throwable e) {
        }

    }

    /**
     * Writes into the nested map under "cp_event_callback_info", not into map itself; a null map
     * or a missing entry does nothing.
     */
    public static void putCallbackInfoInMap(Map<String, Object> map, String key, String placementId, String wfId, String requestId) {
        if (map == null) return;
        Object object = map.get("cp_event_callback_info");
        fillCallbackInfo(object, key, placementId, wfId, requestId);
    }
}
