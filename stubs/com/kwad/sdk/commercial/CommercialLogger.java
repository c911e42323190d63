// Stand-in for com.kwad.sdk.commercial.CommercialLogger of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.commercial;

public class CommercialLogger {
    public static void report(com.kwad.sdk.commercial.CommercialLog p0) { }
}
