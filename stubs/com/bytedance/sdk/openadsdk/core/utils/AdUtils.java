// Stand-in for com.bytedance.sdk.openadsdk.core.utils.AdUtils of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.utils;

public class AdUtils {
    public static int getAdSlotId(com.bytedance.sdk.openadsdk.core.model.AdInfo2 p0) { return 0; }
}
