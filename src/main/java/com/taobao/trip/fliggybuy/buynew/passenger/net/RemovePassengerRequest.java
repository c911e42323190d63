/*
 * Defines the remove-passenger mtop request and response, and sends the request. removePassenger
 * wraps a Request in an MTopNetTaskMessage and hands it to the shared FusionBus. The result comes
 * back only through the caller's FusionCallBack, parsed into Response.
 */
package com.taobao.trip.fliggybuy.buynew.passenger.net;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.fusion.mtop.msg.NetTaskMessage;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class RemovePassengerRequest {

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

    public static class Request implements IMTOPDataObject {

        /**
         * Unlike the add, init and update requests, the name and version here are instance fields,
         * so each Request carries its own values.
         */
        public String API_NAME = "mtop.trip.tripnewupc.common.removepassenger";

        public String VERSION = "1.0";

        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;

        public String bizType;
        public String layout;
        public String passengerId;
        public String sceneCode;
        /**
         * Of these passenger requests, only this one also has a certType parameter.
         */
        public String certType;
    }

    /**
     * 发送删除乘机人请求
     */
    public static void removePassenger(Request request, FusionCallBack callback) {
        // Response.class sets the type that the reply is parsed into. The bus comes from the
        // app-wide StaticContext, so no Activity is needed, and the method returns before the
        // request completes.
        MTopNetTaskMessage<Request> message = new MTopNetTaskMessage<>(request, Response.class);
        message.setFusionCallBack(callback);
        message.setHttpType(NetTaskMessage.HTTP_TYPE.HTTP_TYPE_POST);
        FusionBus.getInstance(StaticContext.getContext()).sendMessage(message);
    }

}
