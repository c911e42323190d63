package com.taobao.trip.commonbusiness.cityselect.modules.hotel.suggest.net;

import java.util.Collection;
import java.util.List;
import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class CSHotelCitySuggestNewNet implements Serializable {

    public static class SuggestItem implements Serializable {
    }

    public static class HotelCitySuggestRequest implements Serializable {

        public int adultNum;
        public String appVersion;
        public Object checkIn;
        public Object checkOut;
        public Object childrenAges;
        public String cityCode;
        public Object keyWord;
        public Object latitude;
        public Object longitude;
        public Object region;
        public Object scene;
    }

    public static class SuggestData implements Serializable {

        public List<Object> result;
    }

    public static class HotelCitySuggestResponse implements Serializable {

        private SuggestData data;

        public SuggestData getData() {
            return data;
        }
    }
}
