// Stand-in for com.kwad.sdk.api.core.TLSConnectionUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.api.core;

public class TLSConnectionUtils {
    public static <R> R setupConnection(java.net.URLConnection p0) { return null; }
}
