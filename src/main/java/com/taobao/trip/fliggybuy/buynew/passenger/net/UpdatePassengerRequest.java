/*
 * Request and response types for the updatepassenger mtop call. Request holds the static API name
 * and version, requires a session but no ecode, and carries four string parameters; Response keeps
 * the data payload as a plain JSONObject.
 */
package com.taobao.trip.fliggybuy.buynew.passenger.net;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class UpdatePassengerRequest {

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
         * Being static, a change here applies to every update request.
         */
        public static String API_NAME = "mtop.trip.tripnewupc.common.updatepassenger";

        public static String VERSION = "1.0";

        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;

        public String bizType;
        public String layout;
        public String passengerId;
        public String sceneCode;
    }

}
