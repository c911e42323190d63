// Stand-in for com.kwad.sdk.core.imageloader.core.decode.DecodedResult of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.imageloader.core.decode;

public class DecodedResult {
    public java.lang.Object a;
}
