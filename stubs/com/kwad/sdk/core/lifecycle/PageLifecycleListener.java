// Stand-in for com.kwad.sdk.core.lifecycle.PageLifecycleListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.lifecycle;

public interface PageLifecycleListener {
    default void onResume() {}
    default void onPause() {}
}
