// Stand-in for com.anythink.basead.tracking.CustomPostbackRequest of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.tracking;

public class CustomPostbackRequest {
    public CustomPostbackRequest(int p0, com.anythink.core.common.model.bj p1, java.lang.String p2, java.util.Map p3) { }
    public void start(int p0, java.lang.Object p1) { }
    public <R> R setExtraParams(java.util.List p0) { return null; }
}
