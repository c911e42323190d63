// Stand-in for com.anythink.core.common.util.CacheChecker of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.util;

public class CacheChecker {
    public static boolean isCached(java.lang.Object p0, java.lang.Object p1) { return false; }
}
