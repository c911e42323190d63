// Stand-in for com.kwad.sdk.core.request.model.RequestContext of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.request.model;

public class RequestContext extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
