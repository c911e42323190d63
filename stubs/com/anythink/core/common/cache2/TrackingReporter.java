// Stand-in for com.anythink.core.common.cache2.TrackingReporter of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.cache2;

public class TrackingReporter {
    public static void sendTrackEvent(com.anythink.core.common.model.TrackEvent p0) { }
    public static void sendOfferEvent(com.anythink.core.common.model.Offer p0, int p1) { }
}
