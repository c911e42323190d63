// Stand-in for com.anythink.core.common.utils.SharedPrefsUtil of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.utils;

public class SharedPrefsUtil {
    public static void put(android.content.Context p0, java.lang.String p1, java.lang.String p2, java.lang.Object p3) { }
}
