/*
 * Sends one MTOP request to upgrade to the given room type of a hotel and passes the reply's data
 * JSON to the given FusionCallBack. It follows the same flow as the member card request: a Request
 * with the two ids, a message that unwraps Response, and a send on the FusionBus of the static
 * context.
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
 * Asks to upgrade the booked room to the given room type with the member rights.
 */
public class TopServiceMemberCardUpgradeRoomNet {

    public static void request(String hotelId, String roomTypeId, FusionCallBack callBack) {
        Request request = new Request();
        request.roomTypeId = roomTypeId;
        request.hotelId = hotelId;
        FusionMessage message = new MTopNetTaskMessage<Request>(request, Response.class) {
            private static final long serialVersionUID = 1L;

            @Override
            public Object convertToNeedObject(Object mtopNetResponse) {
                // Only a Response is unwrapped; anything else yields null for the callback.
                if (mtopNetResponse instanceof Response) {
                    return ((Response) mtopNetResponse).getData();
                }
                return null;
            }
        };
        // The callback is attached before the message goes onto the bus, so the result of this
        // call reaches it.
        message.setFusionCallBack(callBack);
        FusionBus.getInstance(StaticContext.context()).sendMessage(message);
    }

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.hotel.member.room.upgrade";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        /**
         * Sent with the user session.
         */
        public boolean NEED_SESSION = true;
        public String roomTypeId;
        public String hotelId;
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
