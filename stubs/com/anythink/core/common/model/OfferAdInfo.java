// Stand-in for com.anythink.core.common.model.OfferAdInfo of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public abstract class OfferAdInfo extends com.anythink.core.common.model.AdOffer {
}
