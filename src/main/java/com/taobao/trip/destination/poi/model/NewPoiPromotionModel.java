package com.taobao.trip.destination.poi.model;

import java.io.Serializable;

/**
 * Data of NewPoiPromotionModel as the server sends it; fields are read by name.
 */
public class NewPoiPromotionModel implements Serializable {
    public boolean isVaild;
    public String mCouponCount;
    public String mCouponDesp;
    public String mCouponIcon;
    public String mCouponId;
    public TripDestinationJumpInfo mCouponListJumpInfo;
    public String mCouponTitle;
    public String mLoginManager;
    public String mShowDivider;
    public String mUseCouponJumpInfo;
    public String orderNumber;
}
