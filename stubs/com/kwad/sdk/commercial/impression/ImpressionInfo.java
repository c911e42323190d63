// Stand-in for com.kwad.sdk.commercial.impression.ImpressionInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.commercial.impression;

public class ImpressionInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
