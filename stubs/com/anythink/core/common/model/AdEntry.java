// Stand-in for com.anythink.core.common.model.AdEntry of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class AdEntry {
    public com.anythink.core.api.BaseAd getBaseAd() { return null; }
    public <R> R getAdapter() { return null; }
    private int showCount;
    public int getShowCount() { return showCount; }
    public void setShowCount(int count) { this.showCount = count; }
}
