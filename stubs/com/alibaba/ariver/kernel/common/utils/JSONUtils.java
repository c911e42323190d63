// Stand-in for JSONUtils from the maker's SDK (com.alibaba.ariver.kernel.common.utils): only the members the app calls.
package com.alibaba.ariver.kernel.common.utils;

import com.alibaba.fastjson.JSONObject;

public class JSONUtils {
    public static boolean contains(JSONObject object, String key) {
        return object != null && object.containsKey(key);
    }

    /** The value under the key as an int; the default when it is missing or not a number. */
    public static int getInt(JSONObject object, String key, int defaultValue) {
        if (object == null) {
            return defaultValue;
        }
        Object value = object.get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return Integer.parseInt(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }
}
