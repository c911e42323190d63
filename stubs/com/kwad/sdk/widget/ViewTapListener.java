// Stand-in for com.kwad.sdk.widget.ViewTapListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.widget;

public interface ViewTapListener {
    default void onTapped(android.view.View p0) {}
    default void onCheckedClick(android.view.View p0) {}
}
