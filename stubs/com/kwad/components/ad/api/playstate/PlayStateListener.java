// Stand-in for com.kwad.components.ad.api.playstate.PlayStateListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.api.playstate;

public interface PlayStateListener {
    default void onStart() { }
    default void onStop() { }
}
