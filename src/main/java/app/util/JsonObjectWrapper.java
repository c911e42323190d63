/*
 * Returns a new fastjson object holding value under key, so value ends up nested one level down.
 */
package app.util;

import com.alibaba.fastjson.JSONObject;

/**
 * 创建 JSONObject 并 put 一个键值对
 */
public final class JsonObjectWrapper {

    public static JSONObject wrapJson(String key, JSONObject value) {
        JSONObject obj = new JSONObject();
        obj.put(key, value);
        return obj;
    }
}
