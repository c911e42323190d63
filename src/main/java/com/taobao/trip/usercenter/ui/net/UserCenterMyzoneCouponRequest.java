/*
 * Groups the request and reply types for one MTOP coupon call; nothing here sends it. The request
 * carries a city code and a coupon code, and the response keeps the reply's data as a raw
 * JSONObject. MyzoneCouponResponseData gives that data a typed shape holding a single showText
 * string.
 */
package com.taobao.trip.usercenter.ui.net;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The UserCenterMyzoneCouponRequest request and its answer.
 */
public class UserCenterMyzoneCouponRequest implements Serializable {

    public static class MyzoneCouponRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.usercentermyzonecoupon.myzonecoupon";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String cityCode;
        public String couponCode;
    }

    public static class MyzoneCouponResponse extends BaseOutDo {
        private JSONObject data;

        @Override
        public JSONObject getData() {
            return data;
        }

        /**
         * The data field is private, so this setter is the only way to fill it from outside the
         * class.
         */
        public void setData(JSONObject data) {
            this.data = data;
        }
    }

    public static class MyzoneCouponResponseData implements Serializable {
        public ModelBean model;

        public static class ModelBean implements Serializable {
            public String showText;
        }
    }
}
