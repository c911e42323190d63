package com.taobao.trip.destination.poi.bean;

import java.io.Serializable;

/**
 * Data of PoiMerchantCouponGetBean as the server sends it; fields are read by name.
 */
public class PoiMerchantCouponGetBean implements Serializable {
    public String awardLink;
    public String code;
    public String msg;
}
