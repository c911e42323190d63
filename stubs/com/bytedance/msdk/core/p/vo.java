// Stand-in for com.bytedance.msdk.core.p.vo of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.p;

public class vo {
    private static final vo INSTANCE = new vo();
    public static vo c() { return INSTANCE; }
    public void f(java.lang.String p0, java.lang.String p1) { }
}
