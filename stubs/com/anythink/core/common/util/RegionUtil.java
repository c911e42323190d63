// Stand-in for com.anythink.core.common.util.RegionUtil of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.util;

public class RegionUtil {
    public static boolean isChinaRegion() { return false; }
}
