/*
 * Describes one MTOP call: a request carrying asac and subActId, and a response whose data is
 * parsed into a PoiMerchantCouponGetBean rather than left as raw JSON.
 */
package com.taobao.trip.destination.poi.net;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.destination.poi.bean.PoiMerchantCouponGetBean;
import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The PoiMerchantCouponGetNet request and its answer.
 */
public class PoiMerchantCouponGetNet implements Serializable {

    public static class PoiMerchantCouponGetRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.poimerchantcouponget";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String asac;
        public String subActId;
    }

    public static class PoiMerchantCouponResponse extends BaseOutDo {
        /**
         * Typed data: the server's fields are bound by name onto PoiMerchantCouponGetBean, and
         * anything the bean lacks is dropped.
         */
        private PoiMerchantCouponGetBean data;

        @Override
        public PoiMerchantCouponGetBean getData() {
            return data;
        }

        public void setData(PoiMerchantCouponGetBean data) {
            this.data = data;
        }
    }
}
