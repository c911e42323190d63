// Stand-in for com.anythink.core.common.request.cache.CacheEntry of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.request.cache;

public class CacheEntry {
    public java.lang.String getKey() { return null; }
}
