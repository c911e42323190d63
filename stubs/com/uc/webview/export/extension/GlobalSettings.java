// Stand-in for GlobalSettings from the maker's SDK (com.uc.webview.export.extension): only the members the app calls.
package com.uc.webview.export.extension;

import java.util.HashMap;
import java.util.Map;

/** The web core's global settings: it keeps each value set under its key. */
public class GlobalSettings {
    private static final Map<String, Object> VALUES = new HashMap<>();

    public static void set(String key, int value) {
        VALUES.put(key, value);
    }

    public static void set(String key, boolean value) {
        VALUES.put(key, value);
    }

    public static void set(String key, String value) {
        VALUES.put(key, value);
    }
}
