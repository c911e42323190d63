/*
 * Defines the request and response shapes for the batch mini build-order MTOP call. The caller
 * gets a Request from buildRequest, which first picks the API name from the business type, then
 * fills in the public fields. The reply's data arrives in Response as a map of JSON objects keyed
 * by string.
 */
package com.taobao.trip.fliggybuy.buynew.basic.net;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.fliggybuy.buynew.BizTypeUtils;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class ZenvelixBuyBatchMiniBuildOrderNet {
    /**
     * The Response payload is kept as raw JSON objects per key, so callers read the fields they
     * need without a typed model.
     */
    public static class Response extends BaseOutDo {
        private Map<String, JSONObject> data;

        public void setData(Map<String, JSONObject> data) {
            this.data = data;
        }

        @Override
        public Map<String, JSONObject> getData() {
            return data;
        }
    }

    /**
     * Each field is public and mutable and is filled in by the caller after buildRequest returns;
     * only API_NAME and VERSION are static.
     */
    public static class Request implements IMTOPDataObject {
        /**
         * This is not final, because buildRequest overwrites it on every call.
         */
        public static String API_NAME = "mtop.zenvelix.buy.wft.batch.mini.buildOrder";
        public static String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String itemId;
        public String quantity;
        public String skipURL;
        public String exParams;
        public String channelKey;
        public String areaCode;
        public boolean buyNow;
        public String buyParam;
        public String serviceId;
        public String piggybacking;
        public String skuId;
        public String deliveryId;
        public String activityId;
        public String appKey;
        public String tgKey;
        public String bookingDate;
        public String entranceDate;
        public String cartType;
        public String cartIds;
    }

    /**
     * API_NAME is static, so the name chosen here applies to every Request built afterwards. A
     * bizType matching none of the branches resets it to the batch default.
     */
    public static Request buildRequest(String bizType) {
        Request mMtopRequest = new Request();
        // The checks run in order, so the first predicate that matches decides the name.
        if (BizTypeUtils.isFlight(bizType)) {
            Request.API_NAME = "mtop.zenvelix.trade.batch.mini.flight.buildOrder";
        } else if (BizTypeUtils.isTrip(bizType)) {
            Request.API_NAME = "mtop.zenvelix.trade.batch.mini.item.buildOrder";
        } else if (BizTypeUtils.isTrain(bizType)) {
            Request.API_NAME = "mtop.zenvelix.trade.batch.mini.train.buildOrder";
        } else if (BizTypeUtils.isBus(bizType)) {
            Request.API_NAME = "mtop.zenvelix.trade.batch.mini.tf.buildOrder";
        } else {
            Request.API_NAME = "mtop.zenvelix.buy.wft.batch.mini.buildOrder";
        }
        return mMtopRequest;
    }
}
