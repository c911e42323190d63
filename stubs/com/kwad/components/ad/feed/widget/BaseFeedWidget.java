// Stand-in for com.kwad.components.ad.feed.widget.BaseFeedWidget of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.feed.widget;

public class BaseFeedWidget extends android.widget.FrameLayout {
    public BaseFeedWidget(android.content.Context p0) { super(p0); }
    public int getLayoutId() { return 0; }
    public void setupVideoClip() {}
    protected void applyAspectRatio() {}
    public void setMargin(int p0) {}
    protected int radiusDp;
    public void setRadiusDp(int dp) { this.radiusDp = dp; }
}
