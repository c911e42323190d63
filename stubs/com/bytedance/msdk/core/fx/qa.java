// Stand-in for com.bytedance.msdk.core.fx.qa of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.fx;

public class qa {
    public static <R> R a(com.bykv.vk.openvk.api.proto.Bridge p0) { return null; }
}
