// Stand-in for com.kwad.sdk.core.request.model.RequestInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.request.model;

public class RequestInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
