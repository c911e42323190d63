// Stand-in for com.kwad.sdk.core.video.player.SeekListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.video.player;

public interface SeekListener {
    default void onSeek() { }
}
