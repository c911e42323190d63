// Stand-in for com.anythink.basead.tracking.ClickCallbackRequest of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.tracking;

public class ClickCallbackRequest {
    public void start(int p0, java.lang.Object p1) { }
    public ClickCallbackRequest(java.lang.String p0, int p1, boolean p2) { }
}
