// Stand-in for com.kwad.sdk.core.network.cache.CacheListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.network.cache;

public interface CacheListener {
    public static class Default {
    }
}
