// Stand-in for com.anythink.core.common.utils.HashUtils of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.utils;

public class HashUtils {
    public static java.lang.Object hash(java.lang.Object p0) { return null; }
}
