package com.taobao.trip.home.dinamicx.jim.net;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The home page request: name selects the page section set, args carries the JSON parameters.
 */
public class RequestHomePageNet {

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.zenvelix.ssif.pattern.home";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;
        public String name;
        public String version;
        public String args;
        public String cityName;
        public String cityCode;
        public Double latitude;
        public Double longitude;
        public String platform = "android";
    }

    /**
     * The page JSON as the server sent it.
     */
    public static class Data extends JSONObject {
        private static final long serialVersionUID = 1L;
    }

    public static class Response extends BaseOutDo {
        private Data data;

        public void setData(Data data) {
            this.data = data;
        }

        @Override
        public Data getData() {
            return data;
        }
    }
}
