// Stand-in for com.kwad.sdk.core.request.model.StatusInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.request.model;

public class StatusInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    public static class NativeAdRequestInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class NativeAdStyleControl extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class SplashAdInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class SplashStyleControl extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
