// Stand-in for com.anythink.core.bidding.notice.AdStatusReporter of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.bidding.notice;

public class AdStatusReporter {
    public static void reportAdEvent(com.anythink.core.common.model.AdInfo p0, com.anythink.core.common.model.AdRequest p1, int p2) { }
    public static void reportBidResult(com.anythink.core.common.model.AdInfo p0, boolean p1, java.lang.Object p2, boolean p3, boolean p4) { }
}
