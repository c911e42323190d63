/*
 * Sends one asynchronous remote request through the app's message bus, in the same way as the
 * coupon purchase request. requsetData wraps a Request in an MTOP task message tied to this
 * class's Response, attaches the callback and dynamic parameters parsed from a JSON string, and
 * posts it. Any exception is logged under this class's name instead of reaching the caller.
 */
package com.taobao.trip.commonbusiness.ninetyninecoupon.net;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.commonbusiness.ninetyninecoupon.bean.GeneralApplyBean;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.uniapi.UniApi;

import java.io.Serializable;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 卖家私有地址
 */
public class SellerprivateUrlNet implements Serializable {
    public static void requsetData(SellerprivateUrlNet.Request request, FusionCallBack callback,
                                   String params){
        try {
            MTopNetTaskMessage<SellerprivateUrlNet.Request> mtopMsg = new MTopNetTaskMessage<SellerprivateUrlNet.Request>(request, SellerprivateUrlNet.Response.class);
            mtopMsg.setFusionCallBack(callback);
            // A params string that is not a JSON object fails this cast; the catch logs it and
            // nothing is sent.
            mtopMsg.setDynamicParams((Map)JSON.parse(params));
            FusionBus.getInstance(StaticContext.context()).sendMessage(mtopMsg);
        }catch (Throwable e){
            UniApi.getLogger().e("SellerprivateUrlNet", e);
        }
    }

    public static class Request implements IMTOPDataObject, Serializable {

        /**
         * This API name differs from the coupon purchase request; nothing else in the request
         * differs.
         */
        public String API_NAME = "mtop.zenvelix.tripbp.wireless.query.sellerprivateurl";
        public String VERSION = "1.0";

    }

    public static class Response extends BaseOutDo implements Serializable {

        /**
         * The reply payload is parsed into GeneralApplyBean, the same bean type the purchase
         * response uses.
         */
        private GeneralApplyBean data;

        public void setData(GeneralApplyBean data) {
            this.data = data;
        }

        @Override
        public GeneralApplyBean getData() {
            return data;
        }

    }
}
