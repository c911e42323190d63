// Stand-in for com.anythink.core.common.model.OfferItem of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public abstract class OfferItem extends com.anythink.core.common.model.OfferInfo {
}
