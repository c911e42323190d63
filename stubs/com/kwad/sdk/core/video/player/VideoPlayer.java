// Stand-in for com.kwad.sdk.core.video.player.VideoPlayer of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.video.player;

public interface VideoPlayer {
    default void setBufferingListener(com.kwad.sdk.core.video.player.BufferingListener p0) {}
    default void setInfoListener(com.kwad.sdk.core.video.player.InfoListener p0) {}
    default void setReadyListener(com.kwad.sdk.core.video.player.ReadyListener p0) {}
    default void setPrepareListener(com.kwad.sdk.core.video.player.PrepareListener p0) {}
    default void setSeekListener(com.kwad.sdk.core.video.player.SeekListener p0) {}
    default void setErrorListener(com.kwad.sdk.core.video.player.ErrorListener p0) {}
    default void setProgressListener(com.kwad.sdk.core.video.player.ProgressListener p0) {}
    default void setEndListener(com.kwad.sdk.core.video.player.EndListener p0) {}
}
