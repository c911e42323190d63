// Stand-in for com.anythink.basead.imageload.ResourceTracker of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.imageload;

public class ResourceTracker {
    public static void track(com.anythink.core.common.model.BaseAdInfo p0, com.anythink.core.common.model.OfferData p1) { }
}
