/*
 * Groups the request and response types for the destination page call. Request exposes the API
 * name, version and session flags as fields, along with parameter key names and a default args
 * JSON string. Response keeps the payload as an unparsed string.
 */
package com.taobao.trip.destination.ui.dynamicx.net;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class RequestDestinationPageNet {

    public static class Request implements IMTOPDataObject {

        public static final String API_NAME = "mtop.trip.ssif.pattern.destination";
        public String VERSION = "1.0";

        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;

        /**
         * Key names for entries inside the args JSON. DEFAULT_DEST_ID equals the destId already
         * written into the default args string.
         */
        public static final String DEST_ID = "destId";
        public static final String DEFAULT_DEST_ID = "1010";
        public static final String PAGE_NO = "pageNo";
        public static final String FROM = "from";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";

        public String cityCode;
        public String name;
        public String cityName;
        public Double longitude, latitude;
        public String bizType = "tripmdd";
        public String platform = "android";
        /**
         * The default args encode every value as a JSON string, coordinates included, using the
         * same keys as the constants above.
         */
        public String args = "{\"destId\":\"1010\",\"pageNo\":\"1\",\"latitude\":\"30.9\",\"longitude\":\"119.40\"}";
        public String version;
    }

    public static class Response extends BaseOutDo {
        /**
         * Raw response payload, kept unparsed. getData overrides the base accessor so that it
         * returns this string.
         */
        private String data;

        @Override
        public String getData() {
            return data;
        }

        public void setData(String data) {

            this.data = data;
        }
    }
}
