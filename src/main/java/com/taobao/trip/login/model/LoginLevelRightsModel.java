/*
 * Holds the rights shown at login as a list of results. Each result has an activity with its
 * coupons and two picture URLs, plus tracking arguments; any field the data leaves out stays null.
 */
package com.taobao.trip.login.model;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;
import java.util.List;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class LoginLevelRightsModel implements Serializable {

    public List<ResultDTO> data;

    public static class ActivityDTO implements Serializable {

        public static class CouponDTO implements Serializable {

            public String couponName;
            public String couponPriceLeft;
            public String couponPriceMiddle;
            public String couponPriceRight;
            /**
             * An int field, so it reads 0 when the data does not set it.
             */
            public int faceValue;
        }

        public List<CouponDTO> crmModel;
        public String rightsPicUrl;
        public String rightsTitleUrl;
    }

    public static class ResultDTO implements Serializable {

        public ActivityDTO activity;
        public JSONObject trackArgs;
    }
}
