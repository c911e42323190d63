// Stand-in for com.kwad.sdk.commercial.base.CommercialBaseInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.commercial.base;

public class CommercialBaseInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
