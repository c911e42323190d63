// Stand-in for com.kwad.sdk.commercial.model.HybridLoadMsg of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.commercial.model;

public class HybridLoadMsg extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
