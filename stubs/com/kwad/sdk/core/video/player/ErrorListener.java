// Stand-in for com.kwad.sdk.core.video.player.ErrorListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.video.player;

public interface ErrorListener {
    default boolean onError(int p0, int p1) { return false; }
}
