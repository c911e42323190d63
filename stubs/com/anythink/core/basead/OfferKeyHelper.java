// Stand-in for com.anythink.core.basead.OfferKeyHelper of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.basead;

public class OfferKeyHelper {
    public static <R> R getInstance() { return null; }
    public static java.lang.String getOfferKey(com.anythink.core.common.model.AdCacheInfo p0) { return null; }
}
