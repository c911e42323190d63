// Stand-in for com.anythink.basead.handler.OfferClickHandler of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.handler;

public class OfferClickHandler implements com.anythink.core.api.IOfferClickHandler {
}
