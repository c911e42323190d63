// Stand-in for com.anythink.core.api.ATAdRevenueListener of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.api;

public interface ATAdRevenueListener {
    default void onAdRevenuePaid(com.anythink.core.api.ATAdInfo p0) {}
}
