/*
 * Request and response types for the hotel guess-you-like tab. The request uses the same API name
 * and version as the home page request, sends name, version, args, city and coordinates, and fixes
 * platform to android. The response keeps the returned data as an untyped JSONObject.
 */
package com.taobao.trip.home.dinamicx.jim.net;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The hotel tab of guess-you-like, same parameters as the home page request.
 */
public class RequestHotelGuessLikeTabNet {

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
        /**
         * Boxed Double, so a missing coordinate can stay null rather than 0.
         */
        public Double latitude;
        public Double longitude;
        public String platform = "android";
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
