// Stand-in for com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardEndCardLayout of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.component.reward.layout;

public class RewardEndCardLayout extends com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardBaseLayout {
    public RewardEndCardLayout(android.content.Context context) { super(context); }
    public RewardEndCardLayout(android.content.Context context, com.bytedance.sdk.openadsdk.core.model.AdInfo2 adInfo, boolean playable) { super(context); }
    public RewardEndCardLayout(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public RewardEndCardLayout(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
}
