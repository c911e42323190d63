// Stand-in for com.bytedance.sdk.openadsdk.core.video.live.LiveCardUtils of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.video.live;

public class LiveCardUtils {
    public static boolean isLiveCard(java.lang.Object p0) { return false; }
}
