package com.taobao.trip.crossbusiness.hotel.commondata;

import java.util.List;

/**
 * The saved search of each city type and the type currently selected.
 */
public class HotelCommonSearchDataModel {
    public List<HotelCommonSearchData> hotelCommonSearchDataList;
    public HotelCommonSearchData.HotelCommonCityType hotelCommonCityType;
}
