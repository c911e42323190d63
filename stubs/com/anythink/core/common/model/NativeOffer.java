// Stand-in for com.anythink.core.common.model.NativeOffer of the TopOn (AnyThink) ad SDK (not served): the offer data of a native ad.
package com.anythink.core.common.model;

public class NativeOffer extends OfferData {
    public int getRenderType() { return 0; }
}
