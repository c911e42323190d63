// Stand-in for com.anythink.core.common.util.UnitUtils of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.util;

public class UnitUtils {
    public static boolean isBiddingUnit(com.anythink.core.common.model.AdRequest p0) { return false; }
}
