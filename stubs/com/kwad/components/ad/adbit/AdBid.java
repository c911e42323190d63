// Stand-in for com.kwad.components.ad.adbit.AdBid of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.adbit;

public class AdBid extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
