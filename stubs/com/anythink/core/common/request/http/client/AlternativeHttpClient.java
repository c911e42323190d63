// Stand-in for com.anythink.core.common.request.http.client.AlternativeHttpClient of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.request.http.client;

public class AlternativeHttpClient extends com.anythink.core.common.request.http.HttpClient {
    public AlternativeHttpClient(com.anythink.core.common.request.http.ClientConfig p0) { }
}
