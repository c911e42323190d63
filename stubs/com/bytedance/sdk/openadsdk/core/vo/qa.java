// Stand-in for com.bytedance.sdk.openadsdk.core.vo.qa of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.vo;

public class qa {
    private static com.bytedance.sdk.openadsdk.core.vo.qa aInstance;
    public static synchronized com.bytedance.sdk.openadsdk.core.vo.qa a() { if (aInstance == null) aInstance = new com.bytedance.sdk.openadsdk.core.vo.qa(); return aInstance; }
    public void b(java.lang.Object p0, java.lang.String p1, boolean p2) { }
}
