package com.taobao.trip.commonbusiness.hotelpagesource.net;

import com.taobao.trip.commonbusiness.hotelpagesource.bean.HotelSourceData;
import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class HotelPageSourceNet implements Serializable {

    public static class HotelPageSourceData implements Serializable {

        private HotelSourceData hotelPageSourceData;

        public HotelSourceData getHotelPageSourceData() {
            return hotelPageSourceData;
        }
    }

    public static class Response implements Serializable {
    }
}
