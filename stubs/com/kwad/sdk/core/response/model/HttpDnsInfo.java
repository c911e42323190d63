// Stand-in for com.kwad.sdk.core.response.model.HttpDnsInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.response.model;

public class HttpDnsInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    public static class IpInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
