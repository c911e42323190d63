// Stand-in for com.anythink.basead.click.AdTypeChecker of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.click;

/**
 * Every check answers false, getOrientation and getAvailabilityLevel give 0, and checkAdType gives
 * null, whatever arguments are passed.
 */
public class AdTypeChecker {
    public static boolean isAdTypeMatched(com.anythink.core.common.BaseAdInfo p0, com.anythink.core.common.AdCacheInfo p1) { return false; }
    public static int getOrientation(com.anythink.core.common.AdCacheInfo p0, android.content.Context p1) { return 0; }
    public static boolean isEndCardAdType(com.anythink.core.common.BaseAdInfo p0) { return false; }
    public static boolean isDefaultTemplate(com.anythink.core.common.model.AdOffer p0, com.anythink.core.common.model.AdCacheInfo p1) { return false; }
    public static boolean isEligible(com.anythink.core.common.model.BaseAdInfo p0, com.anythink.core.common.model.AdCacheInfo p1) { return false; }
    public static int getAvailabilityLevel(com.anythink.core.common.model.w p0, com.anythink.core.common.model.x p1) { return 0; }
    public static java.lang.Object checkAdType(com.anythink.core.common.model.OfferInfo p0, java.lang.Object p1) { return null; }
}
