// Stand-in for com.anythink.core.common.util.AdSortUtil of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.util;

public class AdSortUtil {
    public static void compare(com.anythink.core.common.model.AdRequest p0, com.anythink.core.common.model.AdRequest p1) { }
}
