// Stand-in for com.bytedance.sdk.openadsdk.core.video.on.gs of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.video.on;

public class gs {
    public static void d(com.bykv.vk.openvk.component.video.api.u.on p0, java.lang.Object p1) { }
}
