// Stand-in for com.anythink.core.common.util.OfferUtil of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.util;

public class OfferUtil {
    public static void fillOffer(com.anythink.core.common.model.Offer p0, com.anythink.core.common.model.AdRequest p1, int p2, boolean p3) { }
}
