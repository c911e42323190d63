// Stand-in for com.kwad.sdk.core.visible.PageVisibleListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.visible;

public interface PageVisibleListener extends com.kwad.sdk.core.visibility.ScreenStateListener {
    default void onPageVisible() {}
    default void onPageInvisible() {}
}
