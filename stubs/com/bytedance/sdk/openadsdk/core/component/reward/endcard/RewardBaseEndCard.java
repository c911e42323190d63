// Stand-in for com.bytedance.sdk.openadsdk.core.component.reward.endcard.RewardBaseEndCard of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.component.reward.endcard;

/**
 * The constructor only keeps the activity and the ad; every yes-or-no query gives false,
 * createEndCardView and createLayout give null, getType gives 0, the other methods do nothing but
 * BottomBar.setVisible, and getHandler gives null for any type.
 */
public class RewardBaseEndCard {
    /** The bar under the end card. */
    public static class BottomBar {
        private boolean visible = true;
        public void setLiveStyle(boolean live) { }
        public void refresh(boolean p0, java.lang.Object p1, java.lang.Object p2, boolean p3, boolean p4) { }
        public void setVisible(boolean visible) { this.visible = visible; }
        public void setBarType(int type) { }
    }
    /** Where click handlers of the end card are looked up by type: none is registered here. */
    public static class ClickInterceptor {
        public <T> T getHandler(java.lang.Class<T> type) { return null; }
    }
    /** The state of the reward video. */
    public static class VideoManager {
        public boolean isVideoCompleted() { return false; }
    }
    protected com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity activity;
    protected com.bytedance.sdk.openadsdk.core.model.AdInfo2 adInfo;
    protected com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardBaseLayout rewardLayout;
    protected BottomBar bottomBar = new BottomBar();
    protected int orientation;
    protected float ratio;
    protected ClickInterceptor clickInterceptor = new ClickInterceptor();
    protected ClickInterceptor secondaryClickInterceptor = new ClickInterceptor();
    protected boolean forceFinish;
    protected VideoManager videoManager = new VideoManager();
    public RewardBaseEndCard(com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity p0, com.bytedance.sdk.openadsdk.core.model.AdInfo2 p1) { activity = p0; adInfo = p1; }
    public boolean shouldHideBottomBar() { return false; }
    public void applyImmersiveMode() { }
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
