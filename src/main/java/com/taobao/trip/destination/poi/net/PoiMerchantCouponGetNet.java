package com.taobao.trip.destination.poi.net;

import com.alibaba.fastjson.JSONObject;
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
        private JSONObject data;

        @Override
        public JSONObject getData() {
            return data;
        }

        public void setData(JSONObject data) {
            this.data = data;
        }
    }
}
