// Stand-in for com.kwad.components.core.video.VideoPlayCallback of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.video;

public interface VideoPlayCallback extends com.kwad.components.core.video.VideoPlayListener {
    default void onPlayReady() {}
    default void onPlayStopped() {}
    default void onPlayPaused() {}
    default void onPlayResumed() {}
    default void onPlayEnd() {}
    default void onVideoCompleted() {}
    default void onPlayProgress(long p0, long p1) {}
    default void onPlayError(int p0, int p1) {}
    default void onPlayStart() {}
    default void onVideoStart() {}
    default void onVideoPrepared() {}
    default void onVideoEnd() {}
    default void onVideoProgress(long p0, long p1) {}
    default void onVideoPause() {}
    default void onVideoPlaying() {}
    default void onVideoError(int p0, int p1) {}
    default void onVideoResume() {}
    default void onBufferingEnd() {}
    default void onMediaPlayStart() {}
    default void onMediaPlaying() {}
    default void onMediaPlayProgress(long p0, long p1) {}
    default void onMediaPlayCompleted() {}
}
