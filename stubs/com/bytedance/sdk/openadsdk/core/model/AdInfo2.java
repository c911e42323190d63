// Stand-in for com.bytedance.sdk.openadsdk.core.model.AdInfo2 of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.model;

public class AdInfo2 {
    public int getScreenRatio() { return 0; }
    public int getInteractionType() { return 0; }
    public int getBottomBarType() { return 0; }
    public int getLiveShowType() { return 0; }
    public java.lang.String getOpenUrl() { return null; }
    public static boolean isLiveAd(java.lang.Object p0) { return false; }
    public org.json.JSONObject getRenderExtra() { return null; }
}
