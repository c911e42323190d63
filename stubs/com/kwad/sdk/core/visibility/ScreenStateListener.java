// Stand-in for com.kwad.sdk.core.visibility.ScreenStateListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.visibility;

public interface ScreenStateListener {
    default void onScreenVisible() { }
    default void onScreenInvisible() { }
    default void onRelease() {}
}
