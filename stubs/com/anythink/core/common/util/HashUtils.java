// Stand-in for com.anythink.core.common.util.HashUtils of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.util;

public class HashUtils {
    public static java.lang.String hash(java.lang.String p0) { return null; }
    public static java.lang.String md5(java.lang.String p0) { return null; }
}
