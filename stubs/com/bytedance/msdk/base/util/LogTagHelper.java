// Stand-in for com.bytedance.msdk.base.util.LogTagHelper of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.base.util;

public class LogTagHelper {
    public static <R> R getPrefix(java.lang.Object p0) { return null; }
}
