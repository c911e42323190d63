// Stand-in for com.anythink.core.common.cache2.AdEventReporter of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.cache2;

public class AdEventReporter {
    public static <R> R reportIncentiveResult(com.anythink.core.common.model.AdCacheInfo p0, com.anythink.core.common.entity.AdInfo p1, long p2, boolean p3, long p4, int p5) { return null; }
}
