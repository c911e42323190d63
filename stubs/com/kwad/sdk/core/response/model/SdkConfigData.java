// Stand-in for com.kwad.sdk.core.response.model.SdkConfigData of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.response.model;

public class SdkConfigData {
    public static class CouponActiveConfig extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class TemplateConfigMap extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}
