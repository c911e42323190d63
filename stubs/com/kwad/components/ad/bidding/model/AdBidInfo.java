// Stand-in for com.kwad.components.ad.bidding.model.AdBidInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.bidding.model;

public class AdBidInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
