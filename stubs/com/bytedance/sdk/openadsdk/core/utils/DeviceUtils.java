// Stand-in for com.bytedance.sdk.openadsdk.core.utils.DeviceUtils of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.utils;

public class DeviceUtils {
    public static int dpToPx(android.content.Context p0, float p1) { return 0; }
    public static void removeFromParent(android.view.View p0) { }
}
