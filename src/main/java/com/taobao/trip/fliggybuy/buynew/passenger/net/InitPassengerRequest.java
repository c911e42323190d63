/*
 * Request and response pair for the initpassenger mtop call. Request carries the static name and
 * version, asks for a session but no ecode, and has four string parameters; Response stores the
 * returned data as a raw JSONObject.
 */
package com.taobao.trip.fliggybuy.buynew.passenger.net;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class InitPassengerRequest {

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
         * This name has no "trip" before "newupc", unlike the other passenger calls.
         */
        public static String API_NAME = "mtop.trip.newupc.common.initpassenger";

        public static String VERSION = "1.0";

        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;

        public String bizType;
        public String layout;
        public String passengerId;
        public String sceneCode;
    }

}
