package com.taobao.trip.commonbusiness.cityselectbizimpl;

import com.taobao.trip.commonservice.db.bean.TripSelectionCity;

import java.util.List;
import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class FlightCitySearchBean implements Serializable {

    public List<FlightCitySearchResultBean> result;

    /** A city, airport or country the flight search found; the city select list shows it as a city. */
    public static class FlightCitySearchResultBean extends TripSelectionCity implements Serializable {

        private String displayName;
        private String region;
        private String visaType;
        public boolean city;
        public String cityName;
        public boolean country;
        public String countryCode;
        public int distance;
        public boolean hasAirport;
        public int hotRatio;
        public List<FlightCitySearchResultBean> nearCity;
        public boolean showCityTag;
        public int type;

        public String getDisplayName() {
            return displayName;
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

        public void setRegion(String region) {
            this.region = region;
        }

    }
}
