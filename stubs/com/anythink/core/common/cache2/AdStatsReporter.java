// Stand-in for com.anythink.core.common.cache2.AdStatsReporter of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.cache2;

public class AdStatsReporter {
    public static void reportLoad(com.anythink.core.common.model.BaseAdInfo p0, com.anythink.core.common.model.AdCacheInfo p1, boolean p2, long p3, int p4, java.lang.String p5, int p6) { }
    public static void reportLoad(com.anythink.core.common.model.BaseAdInfo p0, com.anythink.core.common.model.AdCacheInfo p1, boolean p2, long p3, int p4, java.lang.String p5, long p6) { }
    public static void reportStatus(com.anythink.core.common.model.AdCacheInfo p0, com.anythink.core.common.model.BaseAdInfo p1, int p2, java.lang.Object p3) { }
}
