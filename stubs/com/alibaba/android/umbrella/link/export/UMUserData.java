// Stand-in for UMUserData from the maker's SDK (com.alibaba.android.umbrella.link.export): only the members the app calls.
package com.alibaba.android.umbrella.link.export;

import java.util.HashMap;
import java.util.Map;

/** User data attached to a link log entry: it keeps what it is given. */
public class UMUserData {
    private final Map<String, Object> data = new HashMap<>();

    public static UMUserData b(Map<String, ?> params) {
        UMUserData d = new UMUserData();
        if (params != null) {
            d.data.putAll(params);
        }
        return d;
    }

    public static UMUserData c(String text) {
        return a("data", text);
    }

    public static UMUserData a(String key, Object value) {
        UMUserData d = new UMUserData();
        d.data.put(key, value);
        return d;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
