package com.taobao.trip.destination.ui.around;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The nearby page's request: the destination pattern API with the page name in "name" and the
 * page arguments as one JSON string in "args"; the answer's data is that page as a JSON string.
 */
public class RequestNearbyNet {
    public static class Request implements IMTOPDataObject {
        public static final String API_NAME = "mtop.trip.ssif.pattern.destination";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;

        public String bizType = "tripmdd";
        public String platform = "android";
        public String version;
        public String name;
        public String args;
        public Double latitude;
        public Double longitude;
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
