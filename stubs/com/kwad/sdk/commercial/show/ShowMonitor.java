// Stand-in for com.kwad.sdk.commercial.show.ShowMonitor of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.commercial.show;

public class ShowMonitor {
    public static void reportShow(com.kwad.sdk.core.response.model.AdTemplate p0) { }
}
