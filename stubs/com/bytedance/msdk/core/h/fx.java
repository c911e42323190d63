// Stand-in for com.bytedance.msdk.core.h.fx of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.h;

public class fx {
    public static java.lang.Object a(java.lang.Class p0) { return null; }
}
