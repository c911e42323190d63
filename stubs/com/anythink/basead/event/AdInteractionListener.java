// Stand-in for com.anythink.basead.event.AdInteractionListener of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.event;

public interface AdInteractionListener {
    default void onVideoPlayStart() { }
    default void onVideoPlayEnd() { }
    default void onRewarded() { }
}
