/*
 * Creates a new fastjson object on each call, holding exactly one key/value pair.
 */
package app.util;

import com.alibaba.fastjson.JSONObject;

public final class JsonPairBuilder {
    public static JSONObject createJsonPair(String key, String value) {
        JSONObject object = new JSONObject();
        object.put(key, value);
        return object;
    }
}
