// Stand-in for com.bytedance.sdk.openadsdk.core.common.AdUtils of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.common;

public class AdUtils {
    public static int getAdType(com.bytedance.sdk.openadsdk.core.model.AdInfo2 p0) { return 0; }
}
