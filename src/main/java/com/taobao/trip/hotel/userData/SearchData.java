package com.taobao.trip.hotel.userData;

import android.util.Pair;

import com.taobao.trip.crossbusiness.hotel.commondata.HotelCommonSearchData;

/**
 * Fixed default cities of the hotel search slots, used when the located city does not fit a slot.
 */
public class SearchData {

    /**
     * The default (city code, city name) of a slot type (0 domestic, 1 overseas, 2 homestay,
     * 3 hourly); any other type gets the domestic one.
     */
    public static Pair<Integer, String> getDefaultCity(int searchType) {
        if (searchType == HotelCommonSearchData.HotelCommonCityType.HOTEL_CITY_TYPE_GLOBAL.cityType) {
            return Pair.create(904976, "曼谷");
        }
        if (searchType == HotelCommonSearchData.HotelCommonCityType.HOTEL_CITY_TYPE_HOMESTAY.cityType) {
            return Pair.create(350200, "厦门");
        }
        return Pair.create(110100, "北京");
    }
}
