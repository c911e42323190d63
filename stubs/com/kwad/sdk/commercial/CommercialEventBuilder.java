// Stand-in for com.kwad.sdk.commercial.CommercialEventBuilder of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.commercial;

public class CommercialEventBuilder {
    public static java.lang.Object build(com.kwad.sdk.core.response.model.AdTemplate p0) { return null; }
}
