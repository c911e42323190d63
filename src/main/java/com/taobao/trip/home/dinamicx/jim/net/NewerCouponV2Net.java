/*
 * Request and response types for claiming one coupon over MTOP. The request's public fields give
 * the API name, version and session need, and the parameters activityId, prodChannelCode, asac and
 * awardPolicyType. The response keeps the returned data as an untyped JSONObject.
 */
package com.taobao.trip.home.dinamicx.jim.net;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Claims one coupon of an activity (new-user and 88VIP coupons).
 */
public class NewerCouponV2Net {

    public static class NewerCouponV2Request implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.crm.coupon.apply";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String activityId;
        public String prodChannelCode;
        public String asac;
        public String awardPolicyType;
    }

    public static class NewerCouponV2Response extends BaseOutDo {
        /**
         * Untyped, so callers must read result fields by key.
         */
        private JSONObject data;

        public void setData(JSONObject data) {
            this.data = data;
        }

        @Override
        public JSONObject getData() {
            return data;
        }
    }
}
