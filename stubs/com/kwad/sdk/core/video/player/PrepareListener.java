// Stand-in for com.kwad.sdk.core.video.player.PrepareListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.video.player;

public interface PrepareListener {
    default void onPrepared() { }
}
