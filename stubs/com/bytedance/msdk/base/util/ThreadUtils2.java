// Stand-in for com.bytedance.msdk.base.util.ThreadUtils2 of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.base.util;

public class ThreadUtils2 {
    public static void post(java.lang.Runnable p0) { }
}
