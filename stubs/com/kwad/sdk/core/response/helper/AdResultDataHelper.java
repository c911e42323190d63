// Stand-in for com.kwad.sdk.core.response.helper.AdResultDataHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.response.helper;

public class AdResultDataHelper {
    public static com.kwad.sdk.core.response.model.AdTemplate getFirstAdTemplate(com.kwad.sdk.core.response.model.AdResultData p0) { return null; }
    public static boolean isAggregateAd(com.kwad.sdk.core.response.model.AdResultData p0) { return false; }
}
