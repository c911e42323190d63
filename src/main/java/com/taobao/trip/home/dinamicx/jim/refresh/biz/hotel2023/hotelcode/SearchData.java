/*
 * Gives the hotel common city-type enum constants the hotel card's own names, and maps a numeric
 * cityType back to a constant.
 */
package com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.hotelcode;

import com.taobao.trip.crossbusiness.hotel.commondata.HotelCommonSearchData;

/**
 * The hotel card's names for the hotel city types.
 */
public class SearchData {
    public static final HotelCommonSearchData.HotelCommonCityType DOMESTIC = HotelCommonSearchData.HotelCommonCityType.HOTEL_CITY_TYPE_DOMESTIC;
    public static final HotelCommonSearchData.HotelCommonCityType OVERSEAS = HotelCommonSearchData.HotelCommonCityType.HOTEL_CITY_TYPE_GLOBAL;
    public static final HotelCommonSearchData.HotelCommonCityType SINGLE_NIGHT = HotelCommonSearchData.HotelCommonCityType.HOTEL_CITY_TYPE_HOMESTAY;
    public static final HotelCommonSearchData.HotelCommonCityType HOURLY = HotelCommonSearchData.HotelCommonCityType.HOTEL_CITY_TYPE_HOUR;
    /**
     * These aliases are the same constants as above, so == matches under either name.
     * CITY_TYPE_SINGLE_DATE is HOURLY, not SINGLE_NIGHT.
     */
    public static final HotelCommonSearchData.HotelCommonCityType CITY_TYPE_DOMESTIC = DOMESTIC;
    public static final HotelCommonSearchData.HotelCommonCityType CITY_TYPE_OVERSEAS = OVERSEAS;
    public static final HotelCommonSearchData.HotelCommonCityType CITY_TYPE_SINGLE_DATE = HOURLY;

    /**
     * The type with this cityType value, DOMESTIC for an unknown value.
     */
    public static HotelCommonSearchData.HotelCommonCityType fromCityType(int cityType) {
        // Linear search over every enum value. The first constant whose cityType equals the
        // argument wins, so a shared code resolves to the constant declared first.
        for (HotelCommonSearchData.HotelCommonCityType type : HotelCommonSearchData.HotelCommonCityType.values()) {
            if (type.cityType == cityType) {
                return type;
            }
        }
        return DOMESTIC;
    }
}
