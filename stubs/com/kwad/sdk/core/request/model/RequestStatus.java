// Stand-in for com.kwad.sdk.core.request.model.RequestStatus of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.request.model;

public class RequestStatus extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
