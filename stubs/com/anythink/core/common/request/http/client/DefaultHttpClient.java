// Stand-in for com.anythink.core.common.request.http.client.DefaultHttpClient of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.request.http.client;

public class DefaultHttpClient extends com.anythink.core.common.request.http.HttpClient {
    public DefaultHttpClient(com.anythink.core.common.request.http.ClientConfig p0) { }
}
