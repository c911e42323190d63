// Stand-in for com.kwad.sdk.commercial.log.CommercialLog of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.commercial.log;

public class CommercialLog extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
