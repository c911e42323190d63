// Stand-in for com.kwad.sdk.core.response.model.CouponInfo of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.response.model;

public class CouponInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    public java.lang.CharSequence getDisplayName() { return null; }
    public static java.lang.String jinniuFormatCoupon(com.kwad.sdk.core.response.model.CouponInfo p0) { return null; }
    public java.lang.String getFormattedJinniuPrefix() { return null; }
}
