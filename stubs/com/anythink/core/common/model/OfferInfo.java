// Stand-in for com.anythink.core.common.model.OfferInfo of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public abstract class OfferInfo extends com.anythink.core.common.model.w {
    public int getResourceType() { return 0; }
    public java.lang.Object getResourceUrl() { return null; }
    public java.lang.CharSequence getExtraTrackingUrl() { return null; }
}
