// Stand-in for com.dalrilor.ad.internal.cache.CacheInfo of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.internal.cache;

public class CacheInfo extends com.dalrilor.ad.internal.cache.CacheEntry {
    public long getCacheDuration() { return 0; }
    public java.lang.String getRequestId() { return null; }
}
