// Stand-in for com.anythink.core.common.util.PriceUtil of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.util;

public class PriceUtil {
    public static double getPrice(com.anythink.core.common.model.AdRequest p0) { return 0; }
    public static void addSorted(java.util.List p0, com.anythink.core.common.model.AdRequest p1) { }
}
