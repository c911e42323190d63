// Stand-in for com.bytedance.msdk.core.p.w of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.p;

public class w {
    private static com.bytedance.msdk.core.p.w cInstance;
    public static synchronized com.bytedance.msdk.core.p.w c() { if (cInstance == null) cInstance = new com.bytedance.msdk.core.p.w(); return cInstance; }
    public com.bytedance.msdk.core.p.w a(java.lang.String p0) { return this; }
    public void h(java.lang.String p0) { }
}
