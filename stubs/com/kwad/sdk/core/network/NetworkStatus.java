// Stand-in for com.kwad.sdk.core.network.NetworkStatus of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.network;

public class NetworkStatus extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
