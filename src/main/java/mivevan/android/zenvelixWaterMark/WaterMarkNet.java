/*
 * Holds the request objects sent through the mtop gateway. Both name the same API and version and
 * differ only in the gateway function they target. TrackerRequest also carries a JSON payload in
 * fcData.
 */
package mivevan.android.zenvelixWaterMark;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class WaterMarkNet {

    public static class Request implements IMTOPDataObject {
        /**
         * API名称
         **/
        public String API_NAME = "mtop.trip.serverless.api.gateway";

        /**
         * 版本号
         **/
        public String VERSION = "2.0";

        /**
         * 固常
         **/
        public String fcConfig = "{\"timeout\":\"10000\"}";
        /**
         * fcGroup and fcName together select the gateway function; this request targets the
         * watermark fetch.
         */
        public String fcGroup = "mitan-gateway";
        public String fcName = "gateway-getwatermark";
    }

    public static class TrackerRequest implements IMTOPDataObject {
        /**
         * API名称
         **/
        public String API_NAME = "mtop.trip.serverless.api.gateway";

        /**
         * 版本号
         **/
        public String VERSION = "2.0";

        /**
         * 固常
         **/
        public String fcConfig = "{\"timeout\":\"10000\"}";
        public String fcGroup = "mitan-gateway";
        public String fcName = "gateway-screenshot";
        /**
         * WaterMarkScreenshotTrackImpl fills this with the JSON-encoded screenshot report before
         * sending; otherwise it stays null.
         */
        public String fcData;
    }
}
