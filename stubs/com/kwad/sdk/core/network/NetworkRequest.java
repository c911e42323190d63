// Stand-in for com.kwad.sdk.core.network.NetworkRequest of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.network;

public class NetworkRequest {
}
