// Stand-in for com.bytedance.sdk.openadsdk.core.util.DeviceUtils of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.util;

public class DeviceUtils {
    public static int getNetworkState(java.lang.Object p0) { return 0; }
    public static int getWifiSignalQuality(java.lang.Object p0) { return 0; }
    public static <R> R setVisibility(com.bytedance.sdk.component.widget.SSWebView p0, int p1) { return null; }
    /** dp to pixels at the screen density. */
    public static int dipToPx(android.content.Context p0, float p1) { return (int) (p0 == null ? p1 : p1 * p0.getResources().getDisplayMetrics().density + 0.5f); }
    public static boolean isEdgeToEdge() { return false; }
    /** The height of the status bar in pixels, from the system dimension. */
    public static int getStatusBarHeight(android.content.Context p0) {
        if (p0 == null) return 0;
        int id = p0.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? p0.getResources().getDimensionPixelSize(id) : 0;
    }
}
