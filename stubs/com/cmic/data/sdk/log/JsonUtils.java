// Stand-in for com.cmic.data.sdk.log.JsonUtils of the China Mobile carrier SDK (not served): a map as JSON text.
package com.cmic.data.sdk.log;

import org.json.JSONObject;

import java.util.HashMap;

public class JsonUtils {
    public static String mapToJson(HashMap map) {
        return map == null ? "{}" : new JSONObject(map).toString();
    }
}
