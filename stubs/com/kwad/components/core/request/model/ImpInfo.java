// Stand-in for com.kwad.components.core.request.model.ImpInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.request.model;

public class ImpInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
