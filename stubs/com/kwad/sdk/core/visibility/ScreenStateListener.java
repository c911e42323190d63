// Stand-in for com.kwad.sdk.core.visibility.ScreenStateListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.visibility;

public interface ScreenStateListener {
    default <R> R onScreenVisible() { return null; }
    default <R> R onScreenInvisible() { return null; }
    default void onRelease() {}
}
