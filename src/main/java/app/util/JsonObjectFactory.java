/*
 * Returns a new fastjson JSONObject with two string entries; equal keys leave only value2.
 */
package app.util;

import com.alibaba.fastjson.JSONObject;

public final class JsonObjectFactory {
    public static JSONObject createTwoEntryJson(String key1, String value1, String key2, String value2) {
        JSONObject json = new JSONObject();
        json.put(key1, value1);
        json.put(key2, value2);
        return json;
    }
}
