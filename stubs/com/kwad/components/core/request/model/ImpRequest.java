// Stand-in for com.kwad.components.core.request.model.ImpRequest of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.request.model;

public class ImpRequest {
    public static class ImpInfoList extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
