// Stand-in for com.kwad.components.core.video.AdVideoListeners of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.video;

public class AdVideoListeners {
    public interface VideoPlayStateListener {
        default void onVideoPlayProgress(long p0) { }
        default void onVideoPlayStart() { }
        default void onVideoPlaying() { }
        default void onVideoPlayCompleted() { }
    }
    public static class AdClickListener {
        public void onVideoAreaClick(int p0, com.kwad.sdk.utils.TouchUtils.ViewInfo p1) {}
    }
}
