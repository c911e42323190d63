// Stand-in for com.kwad.sdk.core.video.player.InfoListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.video.player;

public interface InfoListener {
    default boolean onInfo(int p0, int p1) { return false; }
}
