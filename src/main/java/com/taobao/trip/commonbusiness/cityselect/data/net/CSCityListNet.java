package com.taobao.trip.commonbusiness.cityselect.data.net;

import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class CSCityListNet implements Serializable {

    public static class CityListRequest implements Serializable {

        public String bizType;
        public String dataVersion;
        public Object region;
        public String subType;
    }

    public static class CityListResponse implements Serializable {
    }
}
