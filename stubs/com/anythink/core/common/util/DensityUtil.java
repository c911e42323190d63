// Stand-in for com.anythink.core.common.util.DensityUtil of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.util;

public class DensityUtil {
    public static int dip2px(android.content.Context p0, int p1) { return 0; }
}
