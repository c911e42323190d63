// Stand-in for com.anythink.core.common.request.OfferLoadTask of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.request;

public class OfferLoadTask {
    public OfferLoadTask(android.content.Context p0, int p1, java.util.List p2) { }
    public void execute(int p0, java.lang.Object p1) { }
}
