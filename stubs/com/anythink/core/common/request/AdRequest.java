// Stand-in for com.anythink.core.common.request.AdRequest of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.request;

public class AdRequest {
    public AdRequest(android.content.Context p0, com.anythink.core.common.model.RequestParam p1) { }
    public <R> R setUrl(java.lang.String p0) { return null; }
    public void start(int p0, com.anythink.core.common.request.BatchCallback p1) { }
    public void start(int p0, com.anythink.core.common.request.LoadCallback p1) { }
}
