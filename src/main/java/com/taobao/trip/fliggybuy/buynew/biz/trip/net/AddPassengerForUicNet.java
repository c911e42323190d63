/*
 * Builds a POST message around a caller-filled Request carrying a name, a phone number and a
 * certificate type and number, and hands it to the FusionBus obtained from the static context. The
 * reply type given to the message is Response, which keeps its data as a raw JSONObject. Nothing
 * is returned, so the FusionCallBack set on the message is the caller's only handle on the
 * outcome.
 */
package com.taobao.trip.fliggybuy.buynew.biz.trip.net;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;
import mivevan.android.fusion.mtop.msg.NetTaskMessage;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 增加乘机人
 */

public class AddPassengerForUicNet {


    public static void requestAddPassengerForUic(Request request, FusionCallBack fusionCallBack) {
        MTopNetTaskMessage<Request> msgHotel = new MTopNetTaskMessage<Request>(request, Response.class);
        // The callback and the POST type are set before sendMessage, so both are in place when the
        // bus receives the message.
        msgHotel.setFusionCallBack(fusionCallBack);
        msgHotel.setHttpType(NetTaskMessage.HTTP_TYPE.HTTP_TYPE_POST);
        FusionBus.getInstance(StaticContext.context()).sendMessage(msgHotel);
    }


    /**
     * API_NAME and VERSION pick the remote method; the lower-case fields are the parameters and
     * stay null unless the caller sets them.
     */
    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.trip.common.tripnewupc.addPassengerForUic";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String name;
        public String telphone;
        public String certType;
        public String certNo;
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
}
