// Stand-in for com.kwad.sdk.core.videocache.VideoCacheServer of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.videocache;

public class VideoCacheServer {
    public boolean isCached(java.lang.String p0) { return false; }
    public boolean preload(java.lang.String p0, int p1, com.kwad.sdk.core.network.cache.CacheListener.Default p2, java.lang.Object p3) { return false; }
    public java.lang.String getProxyUrl(java.lang.String p0) { return null; }
}
