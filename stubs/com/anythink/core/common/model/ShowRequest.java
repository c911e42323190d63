// Stand-in for com.anythink.core.common.model.ShowRequest of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class ShowRequest {
    public <R> R setLocalExtra(java.lang.Object p0) { return null; }
    public <R> R setAdRequest(java.lang.Object p0) { return null; }
}
