/*
 * Implements ResourceCache.CacheListener with bodies that use throw null directly, which the
 * runtime turns into a NullPointerException for the caller.
 */
package com.evvolin.ssp.ad.callback;

import com.evvolin.ssp.ad.cache.ResourceCache;
import com.evvolin.ssp.open.AdError;

// Both callbacks always fail with a NullPointerException.
class StubLoadCallback implements ResourceCache.CacheListener {
    @Override
    public void onError(AdError error) {
        throw null;
    }

    @Override
    public void onSuccess(ResourceCache cache, String path, String url, boolean flag) {
        throw null;
    }
}
