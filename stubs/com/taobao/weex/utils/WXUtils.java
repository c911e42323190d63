// Stand-in for the Weex rendering engine SDK (com.taobao.weex.utils): reads a component's attribute values.
package com.taobao.weex.utils;

public class WXUtils {
    /** The value as a number: a Number as is, else its text parsed; 0 when it is none. */
    public static float getFloat(Object value) {
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        if (value == null) {
            return 0f;
        }
        try {
            return Float.parseFloat(value.toString().trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
