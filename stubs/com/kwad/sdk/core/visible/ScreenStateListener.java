// Stand-in for com.kwad.sdk.core.visible.ScreenStateListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.visible;

public interface ScreenStateListener {
    default void onVisible() {}
    default void onInvisible() {}
}
