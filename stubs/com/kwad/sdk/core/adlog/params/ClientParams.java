// Stand-in for com.kwad.sdk.core.adlog.params.ClientParams of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.adlog.params;

public class ClientParams {
    public int orientation;
}
