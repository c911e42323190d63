// Stand-in for com.anythink.core.common.model.AdStats of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class AdStats {
    public long offerReceivedTime;
    public long finishTime;
    public java.lang.Object metaStart;
    public java.lang.Object metaEnd;
    public java.lang.Object imageStart;
    public java.lang.Object imageEnd;
}
