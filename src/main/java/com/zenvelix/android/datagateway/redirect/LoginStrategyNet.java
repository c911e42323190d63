/*
 * Sends the device login-strategy config request through the FusionBus and passes the reply's data
 * object to the caller's callback. The request carries only its fixed API fields, and optional
 * query parameters are attached as dynamic params. Unlike the scene-restore call, it sends on the
 * caller's thread and sets no timeout.
 */
package com.zenvelix.android.datagateway.redirect;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class LoginStrategyNet {

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.trip.travelbase.user.deviceLoginStrategyConfig";

        public String VERSION = "1.0";

        public boolean NEED_SESSION = false;

        public boolean NEED_ECODE = false;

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
    }

    public static void request(Context context, FusionCallBack callback) {
        request(context, null, callback);
    }

    public static void request(Context context, Map<String, String> uriQuery, FusionCallBack callback) {
        final Request request = new Request();

        // A Response is converted to its inner JSONObject before it reaches the callback; other
        // values keep the default conversion.
        MTopNetTaskMessage msg = new MTopNetTaskMessage<Request>(request, Response.class) {
            private static final long serialVersionUID = 802933071743932411L;

            @Override
            public Object convertToNeedObject(Object value) {
                if (value instanceof Response) {
                    return ((Response) value).getData();
                }
                return super.convertToNeedObject(value);
            }
        };
        // A null or empty map leaves the message without dynamic params; the two-argument overload
        // passes null.
        if (uriQuery != null && !uriQuery.isEmpty()) {
            msg.setDynamicParams(uriQuery);
        }
        msg.setFusionCallBack(callback);
        FusionBus.getInstance(context).sendMessage(msg);
    }
}
