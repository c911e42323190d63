// Stand-in for com.bytedance.msdk.api.fx_2 of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api;

public class fx_2 {
    public static java.lang.String a(int p0) { return null; }
    public fx_2(int p0, java.lang.String p1) { }
    public fx_2(int p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3) { }
}
