// Stand-in for com.anythink.basead.ad.cache.OfferCacheWriter of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.ad.cache;

public class OfferCacheWriter {
    public static void save(com.anythink.core.common.model.OnlineApiOffer p0) { }
}
