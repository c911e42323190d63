// Stand-in for com.bytedance.msdk.core.h.fx of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.h;

public class fx {
    /** The value a bridge call answers when it has none: false, zero or null for the asked type. */
    @SuppressWarnings("unchecked")
    public static <T> T a(java.lang.Class<T> p0) {
        if (p0 == Boolean.class) return (T) Boolean.FALSE;
        if (p0 == Integer.class) return (T) Integer.valueOf(0);
        if (p0 == Long.class) return (T) Long.valueOf(0L);
        if (p0 == Double.class) return (T) Double.valueOf(0d);
        if (p0 == Float.class) return (T) Float.valueOf(0f);
        return null;
    }
}
