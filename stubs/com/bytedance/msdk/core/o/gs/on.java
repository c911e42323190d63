// Stand-in for com.bytedance.msdk.core.o.gs.on of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.o.gs;

public class on {
    public static void h() { }

    public static class u {
    }
}
