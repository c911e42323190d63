/*
 * Request and response data objects for the destination MTOP call. The request carries biz,
 * platform and city fields plus an args JSON string. The key-name constants match the keys used
 * inside that string.
 */
package com.taobao.trip.destination.ui.travelguide.net;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class RequestTravelGuideNet {
    public static class Request implements IMTOPDataObject {
        public static final String API_NAME = "mtop.trip.ssif.pattern.destination";
        /**
         * DEST_ID, PAGE_NO, LATITUDE and LONGITUDE are key names for the args JSON, not values.
         */
        public static final String DEST_ID = "destId";
        public static final String DEFAULT_DEST_ID = "1010";
        public static final String PAGE_NO = "pageNo";
        public static final String LATITUDE = "latitude";
        public static final String LONGITUDE = "longitude";
        public String VERSION = "1.0";
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = true;

        public String bizType ="tripmdd";
        public String platform ="android";
        public String version;
        public String cityName;
        public String cityCode;
        public String name;

        /**
         * A default payload that uses those four keys with all values as strings; callers are
         * expected to replace it.
         */
        public String args ="{\"destId\":\"200413\",\"pageNo\":\"1\",\"latitude\":\"30.9\",\"longitude\":\"119.40\"}";

        public Double latitude;
        public Double longitude;
    }

    /**
     * Response that overrides getData to return the raw string stored by setData, or null if
     * setData was never called.
     */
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
