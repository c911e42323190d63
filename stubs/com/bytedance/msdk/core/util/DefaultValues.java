// Stand-in for com.bytedance.msdk.core.util.DefaultValues of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.util;

public class DefaultValues {
    /** The value a bridge call answers when it has none: false, zero or null for the asked type. */
    public static <T> T getDefault(java.lang.Class<T> p0) { return com.bytedance.msdk.core.h.fx.a(p0); }
}
