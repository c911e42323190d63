// Stand-in for com.kwad.components.ad.reward.model.EcOrderCardStyle of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.model;

public class EcOrderCardStyle {
    public static com.kwad.components.ad.reward.model.EcOrderCardStyle createFromAdInfo(com.kwad.sdk.core.response.model.AdInfo p0) { return new com.kwad.components.ad.reward.model.EcOrderCardStyle(); }
    public char[] getValue() { return null; }
}
