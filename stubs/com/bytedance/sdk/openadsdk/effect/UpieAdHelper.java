// Stand-in for com.bytedance.sdk.openadsdk.effect.UpieAdHelper of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.effect;

public class UpieAdHelper {
    public static boolean isUpieAd(com.bytedance.sdk.openadsdk.core.model.AdInfo2 p0) { return false; }
    public static java.lang.String getUpieSource(com.bytedance.sdk.openadsdk.core.model.AdInfo2 p0) { return null; }
}
