// Stand-in for com.bytedance.msdk.fx.o.qa of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.fx.o;

public class qa {
    public static void l(java.lang.Runnable p0) { }
}
