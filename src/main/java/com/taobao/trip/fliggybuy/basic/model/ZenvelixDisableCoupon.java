/*
 * Extends ZenvelixSelectOption with coupon display fields; isNewDisable starts true, and the rest
 * start null.
 */
package com.taobao.trip.fliggybuy.basic.model;

import java.util.List;

public class ZenvelixDisableCoupon extends ZenvelixSelectOption {
    public String couponName;
    public boolean isNewDisable = true;
    public List<String> discountFee4Show;
    public String useDesc;
    public String effectiveRange;
}
