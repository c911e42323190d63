// Stand-in for com.kwad.sdk.core.response.model.AdGlobalConfigInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.response.model;

public class AdGlobalConfigInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    public static class CycleAggregationInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class NeoScanAggregationSceneInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
