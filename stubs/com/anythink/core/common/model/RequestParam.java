// Stand-in for com.anythink.core.common.model.RequestParam of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class RequestParam extends com.anythink.core.common.model.RequestInfo {
    public boolean isFirstRequest() { return false; }
    public void markRetry() { }
    public RequestParam(java.lang.String p0, java.lang.String p1) { }
    public void markFirstRequest() { }
    public <R> R setRequestParams(java.util.Map p0) { return null; }
}
