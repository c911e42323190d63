// Stand-in for com.kwad.sdk.core.response.model.AdProductInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.response.model;

public class AdProductInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    public static class SpikeInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public java.lang.String icon;
    public java.lang.String name;
    public java.lang.String originPrice;
    public java.lang.String price;
    public java.lang.String getIcon() { return icon; }
    public <R> R getName() { return null; }
    public boolean isCouponListEmpty() { return false; }
    public java.util.List<com.kwad.sdk.core.response.model.CouponInfo> getCouponList() { return java.util.Collections.emptyList(); }
    public java.lang.String getPrice() { return price; }
    public java.lang.String getOriginPrice() { return originPrice; }
    public java.lang.String getVolume() { return null; }
    public java.lang.String getRating() { return null; }
    public com.kwad.sdk.core.response.model.CouponInfo getFirstCouponList() { return null; }
}
