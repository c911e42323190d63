// Stand-in for com.bytedance.sdk.openadsdk.core.zp.gm of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.zp;

public class gm {
    public static java.lang.CharSequence f(com.bytedance.sdk.openadsdk.core.zp.z p0) { return null; }
    public static com.bytedance.sdk.openadsdk.core.zp.gm a(com.bytedance.sdk.openadsdk.core.zp.z p0) { return new com.bytedance.sdk.openadsdk.core.zp.gm(); }
    public static com.bytedance.sdk.openadsdk.core.zp.gm r(com.bytedance.sdk.openadsdk.core.zp.z p0) { return new com.bytedance.sdk.openadsdk.core.zp.gm(); }
    public static com.bykv.vk.openvk.component.video.api.u.on d(int p0, com.bytedance.sdk.openadsdk.core.zp.z p1, int p2) { return null; }
    public void t(int p0) { }
}
