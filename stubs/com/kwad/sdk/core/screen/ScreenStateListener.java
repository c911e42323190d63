// Stand-in for com.kwad.sdk.core.screen.ScreenStateListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.screen;

public interface ScreenStateListener {
    default void onBind() {}
    default void onPause() {}
    default void onDestroy() {}
    default void onUnbind() {}
    default void onAdDetached() {}
}
