// Stand-in for com.kwad.sdk.core.video.player.ReadyListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.video.player;

public interface ReadyListener {
    default void onReady(com.kwad.sdk.core.video.player.AbstractVideoPlayer p0) { }
}
