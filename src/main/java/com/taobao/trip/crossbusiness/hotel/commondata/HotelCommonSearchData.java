package com.taobao.trip.crossbusiness.hotel.commondata;

import java.util.ArrayList;
import java.util.List;

/**
 * One hotel search: city, optional nearby address and coordinates, dates, keywords and guests.
 */
public class HotelCommonSearchData {

    /**
     * The kind of hotel search; cityType is the value sent to the search pages and the slot of its
     * saved search.
     */
    public enum HotelCommonCityType {
        HOTEL_CITY_TYPE_DOMESTIC(0),
        HOTEL_CITY_TYPE_GLOBAL(1),
        HOTEL_CITY_TYPE_HOMESTAY(2),
        HOTEL_CITY_TYPE_HOUR(3);
        public final int cityType;

        HotelCommonCityType(int cityType) {
            this.cityType = cityType;
        }
    }

    public static class HotelCommonGuestInfo {
        public static final int DEFAULT_ADULT_COUNT = 2;
        public int adults;
        public List<Integer> children;
    }

    public HotelCommonCityType hotelCityType;
    public int cityCode;
    public String cityName;
    public String detailAddress;
    public String longitude;
    public String latitude;
    public String checkIn;
    public String checkOut;
    public String keywords;
    public HotelCommonGuestInfo hotelCommonGuestInfo;

    public int getAllAdults() {
        return hotelCommonGuestInfo == null ? 0 : hotelCommonGuestInfo.adults;
    }

    /**
     * The children's ages joined by commas, "" without children.
     */
    public String joinAllChildrenAge() {
        if (hotelCommonGuestInfo == null || hotelCommonGuestInfo.children == null) {
            return "";
        }
       StringBuilder builder = new StringBuilder();
        for (Integer age : new ArrayList<>(hotelCommonGuestInfo.children)) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(age);
        }
        return builder.toString();
    }
}
