// Stand-in for com.anythink.core.common.cache2.EventReporter of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.cache2;

public class EventReporter {
    public static void reportClickCheck(com.anythink.core.common.model.BaseAdInfo p0, com.anythink.core.common.model.AdCacheInfo p1, java.lang.String p2, java.lang.String p3, java.util.List p4, int p5, boolean p6) { }
    public static void reportVideoCacheResult(com.anythink.core.common.model.BaseAdInfo p0, com.anythink.core.common.model.AdCacheInfo p1, boolean p2, java.lang.String p3, int p4, int p5, long p6, long p7, long p8, int p9) { }
    public static void reportVideoCacheResult(com.anythink.core.common.model.BaseAdInfo p0, com.anythink.core.common.model.AdCacheInfo p1, boolean p2, java.lang.String p3, long p4, long p5, long p6, long p7, long p8, int p9) { }
    public static void reportWxMiniProgramResult(java.lang.Object p0, java.lang.Object p1, int p2) { }
}
