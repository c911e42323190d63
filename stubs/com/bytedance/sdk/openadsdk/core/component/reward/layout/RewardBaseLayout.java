// Stand-in for com.bytedance.sdk.openadsdk.core.component.reward.layout.RewardBaseLayout of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.component.reward.layout;

public class RewardBaseLayout extends android.widget.FrameLayout {
    public RewardBaseLayout(android.content.Context context) { super(context); }
    public RewardBaseLayout(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public RewardBaseLayout(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public void resetViews() { }
    public <R> R setTopBarVisibility(int p0) { return null; }
    public <R> R setSkipVisibility(int p0) { return null; }
    public <R> R setLiveTagVisibility(int p0) { return null; }
    public <R> R setCountdownVisibility(int p0) { return null; }
}
