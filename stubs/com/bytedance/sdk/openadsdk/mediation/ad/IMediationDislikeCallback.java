// Stand-in for com.bytedance.sdk.openadsdk.mediation.ad.IMediationDislikeCallback of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.mediation.ad;

public interface IMediationDislikeCallback {
    default void onSelected(int p0, java.lang.String p1) {}
    default void onCancel() {}
    default void onShow() {}
}
