/*
 * Holds the suggestion request and the two reply shapes it can come back in. The common API's
 * reply wraps one CSSuggestResponse. The flight API's reply carries its own success flag beside a
 * list of route entries. Each route entry may hold an Airline with its departure airport, duration
 * and hour-flight flag.
 */
package com.taobao.trip.commonbusiness.cityselect.data.net;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class CSCitySuggestNet implements Serializable {

    public static class CSCitySuggestRequest implements IMTOPDataObject, Serializable {

        /**
         * Unlike the city list request, API_NAME and VERSION start null here, so whoever builds
         * the request fills them in (BaseCSProxy.getSuggestRequestApiName returns null by
         * default).
         */
        public String API_NAME;
        public String VERSION;
        public boolean NEED_ECODE = false;
        public boolean NEED_SESSION = false;
        public String bizType;
        /**
         * extParam, extParams, keyWord, region, rids and sids are typed Object, so they accept
         * whatever the caller builds, such as the map from getSuggestRequestExtParam or the int
         * from getSuggestRegion.
         */
        public Object extParam;
        public Object extParams;
        public Object keyWord;
        public Object region;
        public Object rids;
        public Object sids;
        /**
         * subType is an int here, while the city list request's subType is a String.
         */
        public int subType;
    }

    public static class SuggestParam implements Serializable {

        /**
         * keyWord and bizType are private with setters but no getters, so the shown code only
         * writes them.
         */
        private String keyWord;
        public String appVersion;
        public String areaCode;
        public String areaName;
        public Object hotelClientParam;
        public Object scene;
        public String stationId;
        public Object stationIds;
        public String stationName;

        public void setKeyWord(String keyWord) {
            this.keyWord = keyWord;
        }

        private String bizType;

        public void setBizType(String bizType) {
            this.bizType = bizType;
        }
    }

    /** The common suggest API's reply. */
    public static class CSCitySuggestResponseV1 extends BaseOutDo implements Serializable {
        private CSSuggestResponse data;

        public void setData(CSSuggestResponse data) {
            this.data = data;
        }

        @Override
        public CSSuggestResponse getData() {
            return data;
        }
    }

    /** The flight suggest API's reply: its success flag and the suggested routes. */
    public static class CSCitySuggestResponse extends BaseOutDo implements Serializable {
        /**
         * The flight reply's own success flag, kept apart from the route list; getSuccess follows
         * the plain getter form rather than isSuccess.
         */
        private boolean success;
        private List<CSCitySuggestData> data;

        public boolean getSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public void setData(List<CSCitySuggestData> data) {
            this.data = data;
        }

        @Override
        public List<CSCitySuggestData> getData() {
            return data;
        }
    }

    /** The flight of a suggested route. */
    public static class Airline implements Serializable {
        private String departureAirportCode;
        private boolean hourFlight;
        private String duration;

        public String getDepartureAirportCode() {
            return departureAirportCode;
        }

        public void setDepartureAirportCode(String departureAirportCode) {
            this.departureAirportCode = departureAirportCode;
        }

        public boolean isHourFlight() {
            return hourFlight;
        }

        public void setHourFlight(boolean hourFlight) {
            this.hourFlight = hourFlight;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }
    }

    public static class CSCitySuggestData implements Serializable {

        /**
         * isDomInter is a String rather than a boolean, so its value is passed on as the server
         * sends it.
         */
        private String isDomInter;
        /**
         * Airline is Serializable as well, so a route entry serializes together with its flight.
         */
        public Airline airline;
        public String arriCityCode;
        public String arriCityName;
        public String depCityName;
        public String fromCityDisplayName;

        public String getIsDomInter() {
            return isDomInter;
        }

        public void setIsDomInter(String isDomInter) {
            this.isDomInter = isDomInter;
        }
    }
}
