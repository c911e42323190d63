// Stand-in for com.kwad.sdk.widget.ViewClickListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.widget;

public interface ViewClickListener {
    default void onPrimaryClick(android.view.View p0) {}
    default void onBind() {}
    default void onSecondaryClick(android.view.View p0) {}
    default void onCreate() {}
    default void onDestroy() {}
    default void onUnbind() {}
}
