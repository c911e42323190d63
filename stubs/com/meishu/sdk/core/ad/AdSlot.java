// Stand-in for com.meishu.sdk.core.ad.AdSlot of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core.ad;

public class AdSlot {
    public int getInteractionType() { return 0; }
    public <R> R getClickTrackUrls() { return null; }
}
