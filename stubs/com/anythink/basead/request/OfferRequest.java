// Stand-in for com.anythink.basead.request.OfferRequest of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.request;

public class OfferRequest {
    public OfferRequest(com.anythink.core.common.model.AdCacheInfo p0, int p1, int p2, java.lang.String[] p3, java.lang.String p4) { }
    public void start(int p0, com.anythink.basead.f.e.loader.NetworkOfferCallback p1) { }
}
