// Stand-in for com.kwad.components.core.video.AdVideoPlayerController of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.video;

public class AdVideoPlayerController {
    public interface VideoPlayCallback {
        default void onVideoPlayProgress(long p0) {}
        default void onVideoPlayError(int p0, int p1) {}
        default void onVideoPlayStart() {}
        default void onVideoPlaying() {}
        default void onVideoPlayCompleted() {}
    }
    public AdVideoPlayerController(android.content.Context p0, com.kwad.sdk.core.response.model.AdTemplate p1, com.kwad.sdk.core.video.videoview.AdVideoView p2) { }
    public <R> R setDataFlowAutoStart(java.lang.Object p0) { return null; }
    public <R> R setAdClickListener(com.kwad.components.core.video.AdVideoListeners.AdClickListener p0) { return null; }
    public <R> R setupViews() { return null; }
    public <R> R setVideoPlayCallback(com.kwad.components.core.video.AdVideoPlayerController.VideoPlayCallback p0) { return null; }
}
