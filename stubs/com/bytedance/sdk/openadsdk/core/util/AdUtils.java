// Stand-in for com.bytedance.sdk.openadsdk.core.util.AdUtils of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.util;

public class AdUtils {
    public static int getAdSlotId(java.lang.Object p0) { return 0; }
}
