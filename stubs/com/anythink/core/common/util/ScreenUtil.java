// Stand-in for com.anythink.core.common.util.ScreenUtil of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.util;

public class ScreenUtil {
    public static int getWidth(java.lang.Object p0) { return 0; }
    public static int getHeight(java.lang.Object p0) { return 0; }
}
