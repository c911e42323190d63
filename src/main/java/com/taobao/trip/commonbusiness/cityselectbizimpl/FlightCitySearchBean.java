package com.taobao.trip.commonbusiness.cityselectbizimpl;

import java.util.List;
import java.io.Serializable;

/**
 * Data as the server or the building code fills it; callers read the fields directly.
 */
public class FlightCitySearchBean implements Serializable {

    public List<FlightCitySearchResultBean> result;

    public static class FlightCitySearchResultBean implements Serializable {
    }
}
