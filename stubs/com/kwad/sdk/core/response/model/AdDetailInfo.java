// Stand-in for com.kwad.sdk.core.response.model.AdDetailInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.response.model;

public class AdDetailInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
