// Stand-in for com.anythink.core.common.request.http.HttpClient of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.request.http;

public class HttpClient {
    public com.anythink.core.common.request.http.HttpResponse execute(java.lang.Object p0) { return null; }
}
