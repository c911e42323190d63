// Stand-in for com.anythink.core.common.AdCacheManager of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common;

public class AdCacheManager {
    private static com.anythink.core.common.AdCacheManager getInstanceInstance;
    public static synchronized com.anythink.core.common.AdCacheManager getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.common.AdCacheManager(); return getInstanceInstance; }
    public boolean isCached(java.lang.Object p0) { return false; }
    public void saveRequest(java.lang.Object p0, com.anythink.core.api.ATAdRequest p1) { }
}
