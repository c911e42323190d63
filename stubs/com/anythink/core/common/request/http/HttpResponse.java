// Stand-in for com.anythink.core.common.request.http.HttpResponse of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.request.http;

public class HttpResponse {
    public int statusCode;
}
