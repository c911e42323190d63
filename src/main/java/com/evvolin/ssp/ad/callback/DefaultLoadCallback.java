/*
 * Implements ResourceCache.CacheListener for cache load results. Both methods call
 * Objects.requireNonNull(null), so whoever reports an error or a success gets a
 * NullPointerException back.
 */
package com.evvolin.ssp.ad.callback;

import com.evvolin.ssp.ad.cache.ResourceCache;
import com.evvolin.ssp.open.AdError;

import java.util.Objects;

// Both callbacks always fail with a NullPointerException.
class DefaultLoadCallback implements ResourceCache.CacheListener {
    @Override
    public void onError(AdError error) {
        Objects.requireNonNull(null);
        throw null;
    }

    @Override
    public void onSuccess(ResourceCache cache, String path, String key, boolean completed) {
        Objects.requireNonNull(null);
        throw null;
    }

}
