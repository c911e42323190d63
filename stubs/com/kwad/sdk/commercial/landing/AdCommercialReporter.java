// Stand-in for com.kwad.sdk.commercial.landing.AdCommercialReporter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.commercial.landing;

public class AdCommercialReporter {
    public static void reportLoadSuccess(com.kwad.sdk.core.response.model.AdTemplate p0, java.lang.Object p1, java.lang.Object p2) { }
    public static void reportLoadFail(com.kwad.sdk.core.response.model.AdTemplate p0, java.lang.Object p1, java.lang.Object p2, int p3, java.lang.String p4) { }
    public static void reportLoadStart(com.kwad.sdk.core.response.model.AdTemplate p0, java.lang.Object p1, java.lang.Object p2) { }
}
