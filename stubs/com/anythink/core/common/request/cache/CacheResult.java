// Stand-in for com.anythink.core.common.request.cache.CacheResult of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.request.cache;

public class CacheResult {
    public boolean isHit() { return false; }
    public int getStatusCode() { return 0; }
    public java.lang.Object getContent() { return null; }
}
