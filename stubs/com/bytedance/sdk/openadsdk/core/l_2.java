// Stand-in for com.bytedance.sdk.openadsdk.core.l_2 of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core;

public class l_2 {
    /** The answer to a material request: the materials, or a failure code and message. */
    public abstract static class gs {
        public abstract void a(com.bytedance.sdk.openadsdk.core.zp.fx response, com.bytedance.sdk.openadsdk.core.zp.gs holder);
        public abstract void b(int code, java.lang.String message, com.bytedance.sdk.openadsdk.core.zp.gs holder);
    }
    /** Asks for an ad's materials. No ad service is here: the answer is always the failure callback. */
    public void m(com.bytedance.sdk.openadsdk.m.gs.u.gs p0, com.bytedance.sdk.openadsdk.core.zp.c p1, int p2, com.bytedance.sdk.openadsdk.core.l_2.gs p3) {
        if (p3 != null) {
            p3.b(-1, "no ad service", new com.bytedance.sdk.openadsdk.core.zp.gs());
        }
    }
}
