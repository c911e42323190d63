// Stand-in for com.anythink.core.common.callback.AdInfoFactory of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.callback;

public class AdInfoFactory {
    public static com.anythink.core.api.ATAdInfo fromOfferWithStatus(com.anythink.core.common.model.Offer p0, java.lang.Object p1, int p2) { return null; }
    public static com.anythink.core.api.ATAdInfo fromOffer(com.anythink.core.common.model.Offer p0, java.lang.Object p1) { return null; }
}
