// Stand-in for com.bykv.vk.openvk.component.video.api.u.on of the Pangle (ByteDance) ad SDK bridge (not served); members are the ones the code calls.
package com.bykv.vk.openvk.component.video.api.u;

public class on {
    public void fx(java.lang.String p0, com.bytedance.sdk.openadsdk.core.zp.z p1) { }
    public void fx(java.lang.String p0, java.lang.Object p1) { }
}
