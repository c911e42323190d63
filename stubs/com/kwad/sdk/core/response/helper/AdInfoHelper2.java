// Stand-in for com.kwad.sdk.core.response.helper.AdInfoHelper2 of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.response.helper;

public class AdInfoHelper2 {
    public static com.kwad.sdk.core.response.model.AdInfo getAdInfo(com.kwad.sdk.core.response.model.AdTemplate p0) { return null; }
}
