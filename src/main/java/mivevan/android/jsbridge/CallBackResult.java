/*
 * Wraps the JSONObject a JS API answers with, so callers build it key by key and send it as a json
 * string.
 */
package mivevan.android.jsbridge;

import com.alibaba.fastjson.JSONObject;

/**
 * The JSON object a JS API hands back to the page.
 */
public class CallBackResult {

    /**
     * Never null: setData swaps a null for an empty object, so addData and toJsonString need no
     * null checks.
     */
    private JSONObject data = new JSONObject();

    public CallBackResult() {
    }

    public CallBackResult(JSONObject data) {
        setData(data);
    }

    public void addData(String key, Object value) {
        data.put(key, value);
    }

    public void setData(JSONObject data) {
        this.data = data == null ? new JSONObject() : data;
    }

    public JSONObject getData() {
        return data;
    }

    /**
     * A result with nothing added comes out as "{}".
     */
    public String toJsonString() {
        return data.toJSONString();
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
