// Stand-in for com.bytedance.sdk.openadsdk.core.l_2 of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core;

public class l_2 {
    public static class gs {
    }
    public void m(com.bytedance.sdk.openadsdk.m.gs.u.gs p0, com.bytedance.sdk.openadsdk.core.zp.c p1, int p2, com.bytedance.sdk.openadsdk.core.l_2.gs p3) { }
}
