// Stand-in for com.kwad.sdk.internal.api.InternalApi of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.internal.api;

public class InternalApi {
}
