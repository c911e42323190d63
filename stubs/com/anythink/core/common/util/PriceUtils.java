// Stand-in for com.anythink.core.common.util.PriceUtils of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.util;

public class PriceUtils {
    public static <R> R getPrice(com.anythink.core.common.model.AdRequest p0) { return null; }
}
