package com.taobao.trip.commonbusiness.cityselectbizimpl;

import java.util.List;
import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class FlightCitySearchBean implements Serializable {

    public List<FlightCitySearchResultBean> result;

    public static class FlightCitySearchResultBean implements Serializable {

        private String airportName;
        private String cityCode;
        private String countryName;
        private String displayName;
        private String iataCode;
        private String name;
        private String provinceName;
        private String region;
        private String visaType;
        private int isClickable;
        public String city;
        public String cityName;
        public boolean country;
        public String countryCode;
        public int distance;
        public boolean hasAirport;
        public Object hotRatio;
        public String nearCity;
        public boolean showCityTag;
        public int type;

        public String getAirportName() {
            return airportName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getIataCode() {
            return iataCode;
        }

        public String getName() {
            return name;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getRegion() {
            return region;
        }

        public String getVisaType() {
            return visaType;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setIsClickable(int isClickable) {
            this.isClickable = isClickable;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setIataCode(String iataCode) {
            this.iataCode = iataCode;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
