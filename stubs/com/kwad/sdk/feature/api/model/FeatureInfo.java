// Stand-in for com.kwad.sdk.feature.api.model.FeatureInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.feature.api.model;

public class FeatureInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
}
