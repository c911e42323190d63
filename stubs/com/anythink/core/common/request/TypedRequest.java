// Stand-in for com.anythink.core.common.request.TypedRequest of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.request;

public class TypedRequest {
    public TypedRequest(android.content.Context p0, com.anythink.core.common.model.RequestInfo p1) { }
    protected int getRequestType() { return 0; }
}
