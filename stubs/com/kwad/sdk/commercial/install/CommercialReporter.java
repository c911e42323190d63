// Stand-in for com.kwad.sdk.commercial.install.CommercialReporter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.commercial.install;

public class CommercialReporter {
    public static void reportInstallSuccess(com.kwad.sdk.core.response.model.AdTemplate p0) { }
    public static void reportError(com.kwad.sdk.core.response.model.AdTemplate p0, java.lang.String p1) { }
}
