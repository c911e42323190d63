// Stand-in for com.kwad.sdk.core.video.videoview.AdVideoView of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.video.videoview;

public class AdVideoView extends com.kwad.sdk.core.video.videoview.VideoPlayerView {
    public AdVideoView(android.content.Context context) { super(context); }
    public AdVideoView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public AdVideoView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public interface ExternalPlayerListener {
        default com.kwad.sdk.core.video.player.IMediaPlayer createPlayer(com.kwad.sdk.contentalliance.video.player.VideoPlayerConfig p0) { return null; }
    }
    public <R> R setVideoConfig(com.kwad.sdk.contentalliance.video.player.VideoPlayerConfig p0, java.lang.Object p1) { return null; }
    public <R> R setExternalPlayerListener(com.kwad.sdk.core.video.videoview.AdVideoView.ExternalPlayerListener p0) { return null; }
    public <R> R setVideoSoundEnable(boolean p0) { return null; }
    public <R> R setController(com.kwad.components.core.video.AdVideoPlayerController p0) { return null; }
    public void restart() { }
}
