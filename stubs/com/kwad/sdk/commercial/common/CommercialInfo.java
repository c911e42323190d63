// Stand-in for com.kwad.sdk.commercial.common.CommercialInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.commercial.common;

public class CommercialInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
