// Stand-in for com.bytedance.sdk.openadsdk.core.util.DeviceUtils of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.util;

public class DeviceUtils {
    public static int getNetworkState(java.lang.Object p0) { return 0; }
    public static int getWifiSignalQuality(java.lang.Object p0) { return 0; }
    public static <R> R setVisibility(com.bytedance.sdk.component.widget.SSWebView p0, int p1) { return null; }
    public static <R> R dipToPx(com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity p0, float p1) { return null; }
    public static boolean isEdgeToEdge() { return false; }
    public static <R> R getStatusBarHeight(java.lang.Object p0) { return null; }
}
