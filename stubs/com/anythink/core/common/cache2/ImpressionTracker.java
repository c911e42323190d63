// Stand-in for com.anythink.core.common.cache2.ImpressionTracker of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.cache2;

public class ImpressionTracker {
    public static void reportShowDuration(com.anythink.core.common.model.Offer p0, boolean p1, long p2, long p3, long p4) { }
    public static void reportClose(com.anythink.core.common.model.Offer p0, boolean p1) { }
    public static void reportPlayError(com.anythink.core.common.model.Offer p0, com.anythink.core.api.AdError p1, java.lang.Object p2) { }
}
