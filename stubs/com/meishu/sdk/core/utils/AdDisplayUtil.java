// Stand-in for com.meishu.sdk.core.utils.AdDisplayUtil of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core.utils;

public class AdDisplayUtil {
    public static void register(java.lang.Object p0) { }
}
