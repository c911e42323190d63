/*
 * Request and response data objects for an MTOP call on the destination API. The request sends
 * only an args string, and the response exposes the returned data as a raw string.
 */
package com.taobao.trip.destination.ui.travelguide.net;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class RequestTravelGuideMoreNet {
    public static class Request implements IMTOPDataObject {
        public static final String API_NAME = "mtop.trip.ssif.pattern.destination";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;

        /**
         * Empty by default; callers set the args payload before sending.
         */
        public String args ="";
    }

    public static class Response extends BaseOutDo {
        private String data;

        public void setData(String data) {
            this.data = data;
        }

        @Override
        public String getData() {
            return data;
        }
    }
}
