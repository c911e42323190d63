// Stand-in for com.bytedance.sdk.openadsdk.core.model.CacheUtils of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.model;

public class CacheUtils {
    public static boolean isEnabled(java.lang.Object p0) { return false; }
}
