// Stand-in for com.anythink.core.common.request.cache.CacheResult of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.request.cache;

public class CacheResult {
    public <R> R isHit() { return null; }
    public int getStatusCode() { return 0; }
    public java.lang.Object getContent() { return null; }
}
