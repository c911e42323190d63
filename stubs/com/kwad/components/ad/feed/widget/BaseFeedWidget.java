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
    protected boolean showComplianceView = true;
    public void setmIsShowComplianceView(boolean show) { this.showComplianceView = show; }
    /** The frame of the video, sized to its width over the ratio. */
    protected RatioFrameLayout ratioLayout = new RatioFrameLayout(getContext());

    public static class RatioFrameLayout extends android.widget.FrameLayout {
        private float ratio;
        public RatioFrameLayout(android.content.Context context) { super(context); }
        public void setRatio(float ratio) { this.ratio = ratio; requestLayout(); }
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (ratio > 0) {
                int width = android.view.View.MeasureSpec.getSize(widthMeasureSpec);
                heightMeasureSpec = android.view.View.MeasureSpec.makeMeasureSpec((int) (width / ratio), android.view.View.MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
