/*
 * Sends one gateway request for the share code config and hands the result to the caller's
 * callback. request builds a fresh Request and wraps it in a network task message that parses the
 * reply into Response. It then posts the message on the bus found from the static app context.
 * Response keeps the reply's data as a JSON object until getConfigData turns it back into text.
 */
package com.taobao.trip.share.netrequest;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Fetches the share pop-up image config (cached as sharePopImage).
 */
public class ShareCodeNet {

    public static class Request implements IMTOPDataObject {
        /**
         * These are the name and version of the gateway API this request calls.
         */
        public String API_NAME = "mtop.trip.share.code.config";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = false;
    }

    public static class Response extends BaseOutDo {
        private JSONObject data;

        public void setData(JSONObject data) {
            this.data = data;
        }

        @Override
        public JSONObject getData() {
            return data;
        }

        /** The config as the JSON text that is cached, or null without data. */
        public String getConfigData() {
            return data == null ? null : data.toJSONString();
        }
    }

    public static void request(FusionCallBack callBack) {
        // No conversion is overridden here, unlike ShareParamsNet, so the callback gets the
        // message's default result for Response.
        FusionMessage message = new MTopNetTaskMessage<Request>(new Request(), Response.class);
        message.setFusionCallBack(callBack);
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);
    }
}
