/*
 * Defines the request and response data objects for the nearby-traffic lookup. The request carries
 * the business type, subtype, location-based city code and name, coordinates and free-form extra
 * parameters, and the response wraps a CSSuggestResponse payload.
 */
package com.taobao.trip.commonbusiness.cityselect.modules.bus.net;

import com.taobao.trip.commonbusiness.cityselect.data.net.CSSuggestResponse;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class CSBusLocationNet {

    public static class CSBusLocationRequest implements IMTOPDataObject {
        public String API_NAME = "mtop.trip.search.traffic.nearby.get";
        public String VERSION = "1.0";

        public String bizType;
        public int subType;
        public String lbsCityCode;

        public double latitude;
        public double longitude;

        public String lbsCityName;
        public Map<String, Object> extParam;
    }


    public static class CSBusLocationResponse extends BaseOutDo {
        private CSSuggestResponse data;

        public void setData(CSSuggestResponse data) {
            this.data = data;
        }

        /**
         * Overrides the base accessor so callers get the typed suggestion payload that setData
         * stored.
         */
        @Override
        public CSSuggestResponse getData() {
            return data;
        }
    }
}
