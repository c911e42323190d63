// Stand-in for com.bytedance.msdk.base.util.Logger of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.base.util;

public class Logger {
    public static <R> R log(java.lang.String p0, java.lang.String p1) { return null; }
}
