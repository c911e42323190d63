// Stand-in for com.anythink.core.common.model.ExtendedAdInfo of the TopOn (AnyThink) ad SDK (not served): an ad info that carries an extra value.
package com.anythink.core.common.model;

public abstract class ExtendedAdInfo extends BaseAdInfo<OfferData> {
    public String getExtraValue() { return null; }
}
