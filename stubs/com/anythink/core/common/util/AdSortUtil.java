// Stand-in for com.anythink.core.common.util.AdSortUtil of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.util;

public class AdSortUtil {
    /** Orders the higher eCPM first. */
    public static int compare(com.anythink.core.common.model.AdRequest p0, com.anythink.core.common.model.AdRequest p1) { return Double.compare(p1.getEcpm(), p0.getEcpm()); }
}
