// Stand-in for com.bytedance.sdk.openadsdk.core.v_2 of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core;

public class v_2 {
    private static com.bytedance.sdk.openadsdk.core.v_2 eInstance;
    public static synchronized com.bytedance.sdk.openadsdk.core.v_2 e() { if (eInstance == null) eInstance = new com.bytedance.sdk.openadsdk.core.v_2(); return eInstance; }
    public static com.bytedance.sdk.openadsdk.core.l_2 b() { return null; }
    public int F(int p0) { return 0; }
    public boolean U0(java.lang.String p0) { return false; }
    public boolean g0() { return false; }
}
