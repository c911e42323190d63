// Stand-in for com.kwad.sdk.core.video.videoview.VideoPlayerView of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.video.videoview;

public class VideoPlayerView extends android.widget.FrameLayout {
    public VideoPlayerView(android.content.Context context) { super(context); }
    public VideoPlayerView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public VideoPlayerView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public void release() { }
    public <R> R setVideoSoundEnable(boolean p0) { return null; }
}
