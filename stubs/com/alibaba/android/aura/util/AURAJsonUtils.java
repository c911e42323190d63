// Stand-in for AURAJsonUtils from the maker's AURA SDK (com.alibaba.android.aura.util): only the members the app calls.
package com.alibaba.android.aura.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class AURAJsonUtils {
    // Parses a JSON object; null for empty or malformed text.
    public static JSONObject a(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return JSON.parseObject(text);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
