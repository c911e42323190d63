// Stand-in for com.anythink.basead.f.e.loader.OnlineApiOfferParser of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.f.e.loader;

public class OnlineApiOfferParser {
    public static com.anythink.core.common.model.OnlineApiOffer parse(com.anythink.core.common.model.AdCacheInfo p0, org.json.JSONObject p1) { return null; }
}
