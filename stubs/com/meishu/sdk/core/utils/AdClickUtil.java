// Stand-in for com.meishu.sdk.core.utils.AdClickUtil of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core.utils;

public class AdClickUtil {
    public static void handleClick(com.meishu.sdk.platform.ms.MsAdapter p0, boolean p1) { }
}
