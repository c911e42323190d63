// Stand-in for com.anythink.core.common.cache2.CacheHelper of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.cache2;

public class CacheHelper {
    public static void handleEndCardAction(com.anythink.core.common.BaseAdInfo p0, com.anythink.core.common.AdCacheInfo p1, int p2) { }
}
