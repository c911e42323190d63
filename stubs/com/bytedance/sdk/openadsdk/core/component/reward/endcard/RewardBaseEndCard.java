// Stand-in for com.bytedance.sdk.openadsdk.core.component.reward.endcard.RewardBaseEndCard of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.component.reward.endcard;

public class RewardBaseEndCard {
    public RewardBaseEndCard(com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity p0, com.bytedance.sdk.openadsdk.core.model.AdInfo2 p1) { }
    public android.view.View createEndCardView() { return null; }
    public void refreshLayout() {}
    public boolean isPortrait() { return false; }
    public void refreshContent() {}
    public boolean isLiveEndCard() { return false; }
    protected void releaseListeners() {}
    public void updateCountdownVisibility(boolean p0) {}
    public void finishIfNeeded(boolean p0) {}
    public boolean isPlayableOrLive() { return false; }
    public boolean shouldShowLiveLayer() { return false; }
    public void adjustDecorPadding() {}
    public com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardBaseLayout createLayout(boolean p0) { return null; }
    public int getType() { return 0; }
}
