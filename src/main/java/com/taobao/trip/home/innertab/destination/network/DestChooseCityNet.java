/*
 * Request and response types for the MTop API that records a chosen destination. The request sends
 * a destination code, a name, a numeric type and a scene. These default to null, null, 0 and
 * "user_enter_mdd" until the setters change them. The response only carries the returned JSON
 * data.
 */
package com.taobao.trip.home.innertab.destination.network;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class DestChooseCityNet {

    public static class Request implements IMTOPDataObject {

        public static final String API_NAME = "mtop.trip.mdd.new.destination.choose";

        public String VERSION = "1.0";

        /**
         * These upper-case flags say the call needs the user's session but not the ecode
         * signature.
         */
        public boolean NEED_ECODE = false;

        public boolean NEED_SESSION = true;

        private String destinationCode = null;
        private String destinationName = null;
        private long type = 0;
        private String scene = "user_enter_mdd";

        public String getDestinationCode() {
            return destinationCode;
        }

        public void setDestinationCode(String destinationCode) {
            this.destinationCode = destinationCode;
        }

        public String getDestinationName() {
            return destinationName;
        }

        public void setDestinationName(String destinationName) {
            this.destinationName = destinationName;
        }

        public long getType() {
            return type;
        }

        public void setType(long type) {
            this.type = type;
        }

        public String getScene() {
            return scene;
        }

        public void setScene(String scene) {
            this.scene = scene;
        }
    }

    public static class Response extends BaseOutDo {

        private JSONObject data;

        public void setData(JSONObject data){
            this.data = data;
        }

        /**
         * Returns the JSON stored by setData, or null if nothing was set.
         */
        @Override
        public JSONObject getData() {
            return data;
        }

    }
}
