// Stand-in for com.kwad.sdk.commercial.model.WebViewCommercialMsg of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.commercial.model;

public class WebViewCommercialMsg extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
