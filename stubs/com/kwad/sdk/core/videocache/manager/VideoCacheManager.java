// Stand-in for com.kwad.sdk.core.videocache.manager.VideoCacheManager of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.videocache.manager;

public class VideoCacheManager {
    public static com.kwad.sdk.core.videocache.VideoCacheServer getCacheServer(android.content.Context p0) { return null; }
}
