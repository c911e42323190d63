// Stand-in for com.anythink.core.common.AdPackageTracker of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common;

public class AdPackageTracker {
    public com.anythink.core.common.model.BaseAdInfo currentAd;
    public java.util.List adList;
    public void handleCompleted(com.anythink.core.common.model.BaseAdInfo p0) { }
}
