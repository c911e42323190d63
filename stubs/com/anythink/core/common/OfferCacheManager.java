// Stand-in for com.anythink.core.common.OfferCacheManager of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common;

public class OfferCacheManager {
    private static com.anythink.core.common.OfferCacheManager getInstanceInstance;
    public static synchronized com.anythink.core.common.OfferCacheManager getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.common.OfferCacheManager(); return getInstanceInstance; }
    public com.anythink.core.common.model.CachedOffer getCachedOffer(java.lang.String p0) { return null; }
    public void removeCachedOffer(java.lang.String p0) { }
    public java.lang.Object getRemainingOffers(java.lang.String p0, java.lang.Object p1) { return null; }
    public void saveShownAdInfo(java.lang.String p0, com.anythink.core.common.callback.InterstitialAdInfo p1) { }
}
