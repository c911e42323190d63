/*
 * Request and Response types for an mtop call carrying a location string; unlike the other request
 * types in this package, it sets NEED_SESSION to true.
 */
package com.taobao.trip.login.net;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class SendUserInfoNet {

    public static class Request implements IMTOPDataObject{

        public String API_NAME = "mtop.trip.push.sendUserInfoMessage";

        public String VERSION = "1.0";

        public boolean NEED_SESSION = true;

        public boolean NEED_ECODE = false;

        /**
         * Private, unlike the public flag fields, so it is reached through getLocation and
         * setLocation; null until set.
         */
        private String location;

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }
    }

    public static class Response extends BaseOutDo {

        private Object data;

        @Override
        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

    }

}
