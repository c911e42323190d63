/*
 * Sends one asynchronous remote request through the app's message bus. requsetData wraps a Request
 * in an MTOP task message tied to the Response class, attaches the caller's callback and extra
 * parameters parsed from a JSON string, then posts it. The reply reaches the callback as a
 * Response whose data is a GeneralApplyBean. Any failure while building or posting is logged and
 * swallowed.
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
 * 九块九购买优惠券
 */
public class GeneralApplyNet implements Serializable {
    public static void requsetData(GeneralApplyNet.Request request, FusionCallBack callback,
                                   String params){
        try {
            MTopNetTaskMessage<Request> mtopMsg = new MTopNetTaskMessage<GeneralApplyNet.Request>(request, GeneralApplyNet.Response.class);
            mtopMsg.setFusionCallBack(callback);
            // params must be a JSON object string: a JSON array or other value fails the Map cast,
            // the catch below logs it, and no message is sent.
            mtopMsg.setDynamicParams((Map) JSON.parse(params));
            FusionBus.getInstance(StaticContext.context()).sendMessage(mtopMsg);
        } catch (Throwable e) {
            UniApi.getLogger().e("GeneralApplyNet", e);
        }
    }

    public static class Request implements IMTOPDataObject, Serializable {

        /**
         * API name and version that this request targets; the task message is built from this
         * object.
         */
        public String API_NAME = "mtop.zenvelix.tripbp.general.apply";
        public String VERSION = "1.0";

    }

    public static class Response extends BaseOutDo implements Serializable {

        private GeneralApplyBean data;

        public void setData(GeneralApplyBean data) {
            this.data = data;
        }

        /**
         * Narrows the base getter's return type so callers get the bean without casting.
         */
        @Override
        public GeneralApplyBean getData() {
            return data;
        }

    }
}
