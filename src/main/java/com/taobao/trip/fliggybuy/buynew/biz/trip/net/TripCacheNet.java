/*
 * Declares the request and response shapes for an MTOP batch order-building call, with no sending
 * method. Callers fill Request's public fields and send it themselves. Response holds the reply as
 * a map from string keys to JSONObject values.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.net;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class TripCacheNet {

    public static class Request implements IMTOPDataObject {
        /**
         * API_NAME and VERSION are static here, unlike the instance fields in the other request
         * classes, so assigning either changes it for every Request.
         */
        public static String API_NAME = "mtop.zenvelix.trade.batch.mini.item.buildOrder";
        public static String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        // itemInfo
        public String serviceId;
        public String activityId;
        public String bookingDate;
        public String entranceDate;
        public String itemId;
        public String skuId;
        public String exParams;
        public String deliveryId;
        /**
         * Quantity is carried as a string, like every item field here.
         */
        public String quantity;

        // areaCode
        public String areaCode;

        // channelKey & piggybacking
        public String channelKey;
        public String piggybacking;

        // cart
        public String cartIds;
        public String cartType;

        public String appKey;
        public String skipURL;
        public String buyParam;
        public String tgKey;
        /**
         * A primitive that defaults to false unless the caller sets it.
         */
        public boolean buyNow;
    }


    public static class Response extends BaseOutDo {
        private static transient ISurgeon $surgeonFlag;
        /**
         * Null until setData; each entry is a raw JSONObject keyed by a string from the reply.
         */
        private Map<String, JSONObject> data;

        public void setData(Map<String, JSONObject> data) {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "2")) {
                surgeon.surgeon$dispatch("2", new Object[]{this, data});
                return;
            }
            this.data = data;
        }

        @Override
        public Map<String, JSONObject> getData() {
            ISurgeon surgeon = $surgeonFlag;
            if (InstrumentAPI.support(surgeon, "1")) {
                return (Map<String, JSONObject>) surgeon.surgeon$dispatch("1", new Object[]{this});
            }
            return data;
        }

    }
}
