// Stand-in for com.anythink.core.common.request.http.client.RequestTag of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.request.http.client;

public class RequestTag {
    public RequestTag(java.lang.String p0, java.lang.Object p1) { }
}
