// Stand-in for com.anythink.basead.ad.cache.OfferCacheKeyBuilder of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ad.cache;

public class OfferCacheKeyBuilder {
    private static com.anythink.basead.ad.cache.OfferCacheKeyBuilder getInstanceInstance;
    public static synchronized com.anythink.basead.ad.cache.OfferCacheKeyBuilder getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.basead.ad.cache.OfferCacheKeyBuilder(); return getInstanceInstance; }
    public static java.lang.Object buildKey(java.lang.String p0, java.lang.String p1) { return null; }
    public java.lang.String[] getStringArray(android.content.Context p0, java.lang.Object p1) { return null; }
}
