// Stand-in for com.anythink.basead.tracking.ThirdPartyEventRequest of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.tracking;

public class ThirdPartyEventRequest {
    public ThirdPartyEventRequest(int p0, java.lang.String p1, com.anythink.core.common.model.bj p2, java.util.Map p3) { }
    public <R> R setUseLinkFirst(boolean p0) { return null; }
    public void start(int p0, java.lang.Object p1) { }
}
