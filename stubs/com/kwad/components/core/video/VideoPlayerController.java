// Stand-in for com.kwad.components.core.video.VideoPlayerController of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.video;

public class VideoPlayerController {
    public interface PlayStateListener {
        default void onVideoPlayProgress(long p0) {}
        default void onVideoPlayCompleted() {}
        default void onVideoPlayStart() {}
        default void onVideoPlaying() {}
    }
}
