// Stand-in for com.kwad.components.core.internal.api.AdLifecycleListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.internal.api;

public interface AdLifecycleListener {
    default void onAdCreate(com.kwad.components.core.internal.api.InternalAd p0) {}
    default void onAdDestroy(com.kwad.components.core.internal.api.InternalAd p0) {}
}
