// Stand-in for com.anythink.basead.f.e.loader.CachedOfferCallback of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.f.e.loader;

public class CachedOfferCallback {
    public CachedOfferCallback(com.anythink.basead.f.e.loader.OfferLoader p0, com.anythink.core.common.model.AdCacheInfo p1, com.anythink.basead.f.e.loader.OfferLoader.OfferLoadCallback p2, com.anythink.core.common.model.OnlineApiOffer p3) { }
}
