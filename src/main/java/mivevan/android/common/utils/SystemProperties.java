package mivevan.android.common.utils;

import java.lang.reflect.Method;

/**
 * Reads Android system properties (android.os.SystemProperties is hidden, so by reflection),
 * and Java ones as a fallback.
 */
public class SystemProperties {

    /** The property's value, or defaultValue when it is unset or cannot be read. */
    public static String get(String key, String defaultValue) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            String value = (String) method.invoke(null, key, "");
            if (value != null && !value.isEmpty()) {
                return value;
            }
        } catch (Throwable ignored) {
            // not an Android runtime: fall through to the Java properties
        }
        String value = System.getProperty(key);
        return value != null && !value.isEmpty() ? value : defaultValue;
    }

    public static String get(String key) {
        return get(key, "");
    }

    public static String b(String key, String defaultValue) {
        return get(key, defaultValue);
    }
}
