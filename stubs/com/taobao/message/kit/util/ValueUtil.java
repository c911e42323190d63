// Stand-in for the messaging SDK (com.taobao.message.kit.util): reads values out of bundles and maps.
package com.taobao.message.kit.util;

import android.os.Bundle;

import java.util.Map;

public class ValueUtil {
    /** The key's value from the first bundle that holds it, as text; else defaultValue. */
    public static String getString(Bundle first, Bundle second, String key, String defaultValue) {
        Object value = get(first, second, key);
        return value != null ? String.valueOf(value) : defaultValue;
    }

    /** The key's value from the first bundle that holds it, as a number; else defaultValue. */
    public static int getInteger(Bundle first, Bundle second, String key, int defaultValue) {
        Object value = get(first, second, key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value != null) {
            try {
                return Integer.parseInt(String.valueOf(value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /** The key's value in the map, as text; null when absent. */
    public static String getString(Map map, String key) {
        Object value = map != null ? map.get(key) : null;
        return value != null ? String.valueOf(value) : null;
    }

    private static Object get(Bundle first, Bundle second, String key) {
        if (first != null && first.containsKey(key)) {
            return first.get(key);
        }
        if (second != null && second.containsKey(key)) {
            return second.get(key);
        }
        return null;
    }
}
