// Stand-in for com.bytedance.sdk.openadsdk.res.EndCardLayouts of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.res;

public class EndCardLayouts {
    public static android.view.View createSquareView(java.lang.Object p0) { return null; }
    public static android.view.View createPortrait666View(java.lang.Object p0) { return null; }
    public static android.view.View createLandscape666View(java.lang.Object p0) { return null; }
    public static android.view.View createLandscape1500View(java.lang.Object p0) { return null; }
}
