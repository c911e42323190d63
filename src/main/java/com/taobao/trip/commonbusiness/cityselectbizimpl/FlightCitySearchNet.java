/*
 * Request and response objects for the flight city-suggest MTOP call that FlightCitySearchImpl
 * sends. The request carries the keyword plus fixed defaults, and the response wraps a
 * FlightCitySearchBean.
 */
package com.taobao.trip.commonbusiness.cityselectbizimpl;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

public class FlightCitySearchNet {

    public static class Request implements IMTOPDataObject {
        public String API_NAME = "mtop.trip.flight.common.citysuggest.query";
        public String VERSION = "1.0";
        public String keyword;

        public String region = "2";
        public boolean needCountry = true;

        public String channel = "0";

        /**
         * Always sent as false; FlightCitySearchImpl applies country filtering itself when it
         * processes the result.
         */
        public boolean filterCountry = false;
    }

    public static class Response extends BaseOutDo {

        private FlightCitySearchBean data;

        public void setData(FlightCitySearchBean data) {
            this.data = data;
        }

        @Override
        public FlightCitySearchBean getData() {
            return data;
        }
    }

}
