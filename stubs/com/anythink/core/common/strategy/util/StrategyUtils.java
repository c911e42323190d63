// Stand-in for com.anythink.core.common.strategy.util.StrategyUtils of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.strategy.util;

public class StrategyUtils {
    public static java.lang.String resolveValue(java.lang.Object p0, com.anythink.core.common.model.StrategyItem p1) { return null; }
}
