// Stand-in for com.bytedance.msdk.core.views.RefreshableBannerView of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.views;

public class RefreshableBannerView extends android.widget.FrameLayout {
    public RefreshableBannerView(android.content.Context context) { super(context); }
    public RefreshableBannerView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public RefreshableBannerView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public static class VisibilityChangeListener {
        public void onVisibilityChanged(boolean p0) {}
    }
    public void showView(android.view.View p0) { }
    public <R> R setVisibilityChangeListener(com.bytedance.msdk.core.views.RefreshableBannerView.VisibilityChangeListener p0) { return null; }
}
