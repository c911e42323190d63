/*
 * Request and response types for claiming several coupons in one MTOP call. The request's public
 * fields carry the API name, version, session need and the parameters asac and subActIds. The
 * response keeps whatever data comes back as an untyped fastjson JSONObject.
 */
package com.taobao.trip.home.dinamicx.jim.net;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Claims the chosen new-user coupons of a manual activity.
 */
public class NewerCouponNet {

    public static class NewerCouponRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.crm.coupon.apply.batch";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String asac;
        public List<String> subActIds;
    }

    public static class NewerCouponResponse extends BaseOutDo {
        /**
         * Left untyped, so callers read each result field by its key.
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
