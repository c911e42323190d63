// Stand-in for com.bytedance.msdk.core.o.gs.on of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.o.gs;

public class on {
    private static final on INSTANCE = new on();
    public static on h() { return INSTANCE; }
    public void q(java.lang.String p0, long p1) { }

    public static class u {
    }
}
