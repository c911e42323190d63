// Stand-in for com.anythink.core.api.ATBiddingNotice of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.api;

public interface ATBiddingNotice {
    default void notifyBidDisplay(boolean p0, double p1) {}
    default void notifyBidLoss(java.lang.String p0, double p1, java.util.Map<java.lang.String, java.lang.Object> p2) {}
    default void notifyBidWin(double p0, double p1, java.util.Map<java.lang.String, java.lang.Object> p2) {}
}
