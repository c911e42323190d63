// Stand-in for com.kwad.components.core.offline.model.CoreDetailInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.offline.model;

public class CoreDetailInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
