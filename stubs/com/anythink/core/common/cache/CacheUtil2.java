// Stand-in for com.anythink.core.common.cache.CacheUtil2 of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.cache;

public class CacheUtil2 {
    public static <R> R getInstance() { return null; }
    public static boolean isGlobalKey(java.lang.String p0) { return false; }
}
