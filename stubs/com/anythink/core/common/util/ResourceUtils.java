// Stand-in for com.anythink.core.common.util.ResourceUtils of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.util;

public class ResourceUtils {
    public static int getResId(android.content.Context p0, java.lang.String p1, java.lang.String p2) { return 0; }
}
