// Stand-in for com.bytedance.sdk.component.utils.ResourceUtils of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.utils;

public class ResourceUtils {
    public static <R> R setImageDrawable(com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity p0, java.lang.String p1, android.widget.ImageView p2) { return null; }
    public static <R> R setBackground(com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity p0, java.lang.String p1, android.widget.TextView p2) { return null; }
    public static android.graphics.drawable.Drawable getDrawable(com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity p0, java.lang.String p1) { return null; }
}
