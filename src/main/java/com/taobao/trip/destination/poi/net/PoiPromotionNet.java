/*
 * Describes one MTOP call that sends a promotionId. Its response parses into PoiPromotionBean,
 * which wraps a further DataBean holding the success flag and message.
 */
package com.taobao.trip.destination.poi.net;

import java.io.Serializable;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The PoiPromotionNet request and its answer.
 */
public class PoiPromotionNet implements Serializable {

    public static class PoiPromotionBean implements Serializable {
        public DataBean data;

        /**
         * Sits one level below the response's own data, so the outcome is read as
         * getData().data.success.
         */
        public static class DataBean implements Serializable {
            /** "true" when the coupon was claimed; otherwise msgInfo may tell why not. */
            public String success;
            public String msgInfo;
        }
    }

    public static class PoiPromotionNetRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.poipromotion.poipromotionnet";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        /**
         * The only parameter of the call besides the fixed API fields.
         */
        public String promotionId;
    }

    public static class PoiPromotionResponse extends BaseOutDo {
        private PoiPromotionNet.PoiPromotionBean data;

        @Override
        public PoiPromotionNet.PoiPromotionBean getData() {
            return data;
        }

        public void setData(PoiPromotionNet.PoiPromotionBean data) {
            this.data = data;
        }
    }
}
