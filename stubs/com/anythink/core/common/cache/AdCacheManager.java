// Stand-in for com.anythink.core.common.cache.AdCacheManager of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.cache;

public class AdCacheManager {
    private static com.anythink.core.common.cache.AdCacheManager getInstanceInstance;
    public static synchronized com.anythink.core.common.cache.AdCacheManager getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.common.cache.AdCacheManager(); return getInstanceInstance; }
    public void init() { }
    public void addCachedOffer(com.anythink.core.common.model.OfferInfo p0) { }
    public void addOffer(com.anythink.core.common.model.OfferInfo p0) { }
}
