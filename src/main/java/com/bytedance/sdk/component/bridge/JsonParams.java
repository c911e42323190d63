/*
 * Collects key/value pairs in a ConcurrentHashMap and renders them as one JSON object string. put
 * returns this so calls can be chained.
 */
package com.bytedance.sdk.component.bridge;

import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonParams {

  private final Map<String, Object> params = new ConcurrentHashMap<>();

  private JsonParams() {
  }

  public static JsonParams create() {
    return new JsonParams();
  }

  public JsonParams put(String key, Object value) {
    // Empty keys and null values are dropped, so put("", 1) or put("a", null) leaves the map
    // unchanged.
    if (!TextUtils.isEmpty(key) && value != null) {
      this.params.put(key, value);
    }
    return this;
  }

  public String toJson() {
    final JSONObject jsonObject = new JSONObject();
    try {
        // Output key order follows map iteration, not insertion order.
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            jsonObject.put(entry.getKey(), entry.getValue());
        }
        return jsonObject.toString();
    } catch (JSONException e) {
      // A JSONException from JSONObject.put, such as a NaN or infinite double, yields an empty
      // string.
      return "";
    }
  }
}
