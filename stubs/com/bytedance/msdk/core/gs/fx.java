// Stand-in for com.bytedance.msdk.core.gs.fx of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.gs;

public interface fx {
    static void b(java.lang.String p0) { }
    static void t(java.lang.String p0) { }
    static void n(java.lang.String p0) { }
}
