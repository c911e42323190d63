// Stand-in for com.anythink.basead.event.AdEventListener of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.event;

public interface AdEventListener extends com.anythink.basead.listener.AdEventListener {
    default void onAdShowFailed(com.anythink.basead.error.AdError p0) { }
    default void onAdClosed() { }
    default void onMuteChanged(boolean p0) { }
    default void onAdShow(com.anythink.basead.event.AdLoadError p0) { }
    default void onAdClick(com.anythink.basead.event.AdLoadError p0) { }
}
