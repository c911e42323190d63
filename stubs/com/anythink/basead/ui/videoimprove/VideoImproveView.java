// Stand-in for com.anythink.basead.ui.videoimprove.VideoImproveView of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ui.videoimprove;

public class VideoImproveView extends android.widget.FrameLayout {
    public VideoImproveView(android.content.Context context) { super(context); }
    public VideoImproveView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public VideoImproveView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public void prepare() { }
    public void show(android.widget.RelativeLayout p0) { }
    public void destroy() { }
    public void hide() { }
}
