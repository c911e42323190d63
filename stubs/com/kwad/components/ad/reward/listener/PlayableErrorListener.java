// Stand-in for com.kwad.components.ad.reward.listener.PlayableErrorListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.listener;

public interface PlayableErrorListener {
    default boolean onPlayableError() { return false; }
}
