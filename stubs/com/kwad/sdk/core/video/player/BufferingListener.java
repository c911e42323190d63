// Stand-in for com.kwad.sdk.core.video.player.BufferingListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.video.player;

public interface BufferingListener {
    default void onBuffering(int p0, int p1) { }
}
