// Stand-in for com.anythink.basead.ad.cache.OfferCacheStore of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ad.cache;

public class OfferCacheStore {
    public static void put(com.anythink.core.common.model.AdCacheInfo p0, com.anythink.core.common.model.OnlineApiOffer p1) { }
}
