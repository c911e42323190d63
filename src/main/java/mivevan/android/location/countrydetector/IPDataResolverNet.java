/*
 * Defines the request and response types for the MTOP call "mtop.trip.rate.searchRegionByIp". The
 * response keeps its payload as raw JSON.
 */
package mivevan.android.location.countrydetector;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class IPDataResolverNet {
    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.trip.rate.searchRegionByIp";
        public String VERSION = "1.0";
        /**
         * The request asks for a session and does not ask for an ecode.
         */
        public boolean NEED_SESSION = true;
        public boolean NEED_ECODE = false;
    }

    public static class Response extends BaseOutDo {
        private JSONObject data;

        public void setData(JSONObject data) {
            this.data = data;
        }

        @Override
        public JSONObject getData() {
            // Returns the stored JSON as is; it stays null until setData is called.
            return this.data;
        }
    }
}
