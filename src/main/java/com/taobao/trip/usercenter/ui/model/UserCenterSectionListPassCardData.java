/*
 * Holds a pass-card section as serializable beans with public fields and no getters. It has a
 * header with city code, city name and link, two title strings, and a coupon list. Each coupon
 * item keeps trackArgs as a raw fastjson JSONObject instead of a typed bean, so its keys are not
 * checked here.
 */
package com.taobao.trip.usercenter.ui.model;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;
import java.util.List;

/**
 * Data of UserCenterSectionListPassCardData as the server sends it; fields are read by name.
 */
public class UserCenterSectionListPassCardData implements Serializable {
    public CouponBean coupon;
    public HeaderBean header;
    public String passCardMoreButtonTitle;
    public String passCardTitle;

    public static class CouponBean implements Serializable {
        /**
         * May be null or empty; each ListBean describes one coupon entry.
         */
        public List<ListBean> list;

        public static class ListBean implements Serializable {
            public String backgroundImage;
            public String bizNum;
            public String bizPrefix;
            public String bizSuffix;
            public String buttonText;
            public String couponCode;
            public String icon;
            public String jumpUrl;
            public String spmD;
            public String status;
            public String title;
            public JSONObject trackArgs;
        }
    }

    public static class HeaderBean implements Serializable {
        public String cityCode;
        public String cityName;
        public String jumpUrl;
        public String spmD;
        public String tagTitle;
    }
}
