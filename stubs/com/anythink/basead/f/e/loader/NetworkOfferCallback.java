// Stand-in for com.anythink.basead.f.e.loader.NetworkOfferCallback of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.f.e.loader;

public class NetworkOfferCallback {
    public NetworkOfferCallback(com.anythink.basead.f.e.loader.OfferLoader p0, com.anythink.core.common.model.AdCacheInfo p1, com.anythink.basead.f.e.loader.OfferLoader.OfferLoadCallback p2) { }
}
