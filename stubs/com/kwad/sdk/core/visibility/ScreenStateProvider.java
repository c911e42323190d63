// Stand-in for com.kwad.sdk.core.visibility.ScreenStateProvider of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.visibility;

public interface ScreenStateProvider {
    default void onTick(android.os.Message p0) {}
    default void removeListener(com.kwad.sdk.core.visibility.ScreenStateListener p0) {}
    default boolean isVisible() { return false; }
    default void release() {}
    default void addListener(com.kwad.sdk.core.visibility.ScreenStateListener p0) {}
}
