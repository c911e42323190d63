// Stand-in for com.anythink.core.bid.notice.BidNoticeSender of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.bid.notice;

public class BidNoticeSender {
    public static void sendAdNotice(com.anythink.core.common.model.BidResult p0, com.anythink.core.common.model.AdRequest p1, int p2) { }
    public static void sendNotice(com.anythink.core.common.model.BidResult p0, com.anythink.core.common.model.BidNotice p1, boolean p2, int p3) { }
}
