/*
 * Builds a trace record whose JSON form carries the collected params as a "resources" list of
 * key/value maps inside the inherited dataMap. putParam renames the keys, toJson merges them into
 * dataMap, and toBytes serializes that JSON.
 */
package com.efs.sdk.base.protocol.record;

import com.efs.sdk.base.core.util.DebugBridge;
import com.efs.sdk.base.core.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class TraceLog extends AbsRecordLog {

    /**
     * Keyed by the name after any underscore prefix is added; a repeated key overwrites the
     * earlier value.
     */
    private Map<String, String> params = new HashMap<>();

    public TraceLog(String log_type) {
        super(log_type);
    }

    @Override
    public String getType() {
        return null;
    }

    @Override
    public String toJson() {
        if (params != null && params.size() > 0) {
            List<Map<String, String>> resources = null;
            // An existing list is appended to in place, and keys it already holds win over params,
            // so calling toJson a second time adds nothing new.
            if (dataMap.containsKey("resources") && dataMap.get("resources") != null) {
                resources = (ArrayList<Map<String, String>>) dataMap.get("resources");
                Set<Object> resourceKeys;
                if (resources != null && resources.size() > 0) {
                    resourceKeys = new HashSet<>();
                    for (Map<String, String> resource : resources) {
                        if (resource.containsKey("key")) {
                            resourceKeys.add(resource.get("key"));
                        }
                    }
                } else {
                    // An empty list still gets every param appended.
                    resourceKeys = Collections.emptySet();
                }
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (resourceKeys.contains(entry.getKey())) {
                        // already exist, skip
                        continue;
                    }
                    HashMap<String, String> resource = new HashMap<>(2);
                    resource.put("key", entry.getKey());
                    resource.put("value", String.valueOf(entry.getValue()));
                    resources.add(resource);
                }
            } else {
                resources = new ArrayList<>(params.size());
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    HashMap<String, String> resource = new HashMap<>(2);
                    resource.put("key", entry.getKey());
                    resource.put("value", String.valueOf(entry.getValue()));
                    resources.add(resource);
                }
                // Stored back so that the next toJson call takes the merge branch instead of
                // building a second list.
                dataMap.put("resources", resources);
            }
        }
        return new JSONObject(dataMap).toString();
    }

    @Override
    public String getLinkId() {
        return null;
    }

    @Override
    public byte[] toBytes() {
        String logs = toJson();
        if (DebugBridge.isDebug()) {
            Log.debug("WPK.Log", logs);
        }
        // Encoded with the platform default charset.
        return logs.getBytes();
    }

    @Override
    public void putParam(String type, String key, Object value) {
        // putParam("biz_param", "page", 1) stores "page" = "1"; the same key under any other type,
        // or "utdid" even under biz_param, gets a leading underscore, as in "_page" or "_utdid"; a
        // null value is stored as "null".
        if ("biz_param".equals(type) && !"utdid".equals(key)) {
            // single map resource
        }else {
            key = "_" + key;
        }
        params.put(key, String.valueOf(value));
    }
}
