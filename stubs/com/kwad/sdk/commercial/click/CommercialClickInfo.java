// Stand-in for com.kwad.sdk.commercial.click.CommercialClickInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.commercial.click;

public class CommercialClickInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
