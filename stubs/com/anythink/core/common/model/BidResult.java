// Stand-in for com.anythink.core.common.model.BidResult of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class BidResult {
    public <R> R setRecord(com.anythink.core.common.model.AdRecord p0) { return null; }
    public java.lang.String getErrorMsg() { return null; }
    public java.lang.Object getSortPrice() { return null; }
    public <R> R setSecondPrice(com.anythink.core.common.model.AdRequest p0, java.lang.Object p1) { return null; }
}
