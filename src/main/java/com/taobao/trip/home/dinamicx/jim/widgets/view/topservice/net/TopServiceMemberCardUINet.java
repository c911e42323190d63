/*
 * Sends one MTOP request for the member rights card of a room type and hands the unwrapped JSON
 * body to the caller's FusionCallBack. request copies its five arguments into a Request and wraps
 * it in an MTopNetTaskMessage whose convertToNeedObject strips the Response envelope. It then
 * posts the message on the FusionBus of the static application context; Response is only the
 * holder the network layer fills.
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.net;

import com.alibaba.fastjson.JSONObject;

import mivevan.android.context.StaticContext;
import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionCallBack;
import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.mtop.msg.MTopNetTaskMessage;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Reads the hotel member rights card of the travel card for a room type.
 */
public class TopServiceMemberCardUINet {

    public static void request(String roomTypeId, String hotelId, String bizInfo, String memberLevel, String keyFlag, FusionCallBack callBack) {
        Request request = new Request();
        request.roomTypeId = roomTypeId;
        request.hotelId = hotelId;
        request.bizInfo = bizInfo;
        request.memberLevel = memberLevel;
        request.keyFlag = keyFlag;
        // The anonymous subclass turns a Response into its data object; any other result,
        // including null, becomes null, so the callback sees either the card JSON or null.
        FusionMessage message = new MTopNetTaskMessage<Request>(request, Response.class) {
            private static final long serialVersionUID = 1L;

            @Override
            public Object convertToNeedObject(Object mtopNetResponse) {
                if (mtopNetResponse instanceof Response) {
                    return ((Response) mtopNetResponse).getData();
                }
                return null;
            }
        };
        message.setFusionCallBack(callBack);
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);
    }

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.hotel.member.card.rights";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        /**
         * Sent with the user session and with NEED_ECODE off.
         */
        public boolean NEED_SESSION = true;
        public String roomTypeId;
        public String hotelId;
        public String bizInfo;
        public String memberLevel;
        public String keyFlag;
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
