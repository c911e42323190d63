package com.taobao.trip.destination.poi.model;

import com.taobao.trip.picturecomment.ui.models.NewPoiDetailBaseModel;
import java.io.Serializable;

import mivevan.android.login.Login;

/**
 * Data of NewPoiPromotionModel as the server sends it; fields are read by name.
 */
public class NewPoiPromotionModel extends NewPoiDetailBaseModel {
    /** The row type the poi list adapter creates this cell's holder for. */
    public NewPoiPromotionModel() {
        modelId = 37;
    }

    public boolean isVaild;
    public String mCouponCount;
    public String mCouponDesp;
    public String mCouponIcon;
    public String mCouponId;
    public TripDestinationJumpInfo mCouponListJumpInfo;
    public String mCouponTitle;
    public Login mLoginManager;
    public boolean mShowDivider;
    public String mUseCouponJumpInfo;
    public int orderNumber;
}
