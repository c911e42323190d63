/*
 * Holds the request and response types for one MTOP call. The request's public fields carry the
 * API name, the version and the city, region and scene values. The response keeps the returned
 * payload as a plain string.
 */
package com.taobao.trip.commonbusiness.crosssale.hotel.net;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class HotelCrossNet implements Serializable {
    public static class HotelCrossRequest implements IMTOPDataObject, Serializable {
        public String  API_NAME = "mtop.trip.hotel.cross.homeComponent";
        public String  VERSION = "1.0";            //API Version


        public String cityCode;
        public String cityName;
        public String region;
        public String scene;

    }

    public static class HotelCrossResponse extends BaseOutDo implements Serializable {

        private String data;

        public void setData(String data) {
            this.data = data;
        }

        /**
         * Overrides the base getter and returns the payload string exactly as it was set,
         * unparsed.
         */
        @Override
        public String getData() {
            return data;
        }

    }
}
