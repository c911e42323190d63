// Stand-in for com.kwad.components.core.video.DetailVideoView of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.video;

public class DetailVideoView extends android.widget.FrameLayout {
    public DetailVideoView(android.content.Context context) { super(context); }
    public DetailVideoView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public DetailVideoView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public void updateTextureViewGravity(int p0) { }
}
