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

        public static class DataBean implements Serializable {
        }
    }

    public static class PoiPromotionNetRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.poipromotion.poipromotionnet";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String promotionId;
    }

    public static class PoiPromotionResponse extends BaseOutDo {
        private PoiPromotionNet.PoiPromotionBean.DataBean data;

        @Override
        public PoiPromotionNet.PoiPromotionBean.DataBean getData() {
            return data;
        }

        public void setData(PoiPromotionNet.PoiPromotionBean.DataBean data) {
            this.data = data;
        }
    }
}
