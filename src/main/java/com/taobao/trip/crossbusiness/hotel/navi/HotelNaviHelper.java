/*
 * Opens the hotel search list page from one search state. It parses a page URL, using a fixed
 * default when none is given, into a message. It copies the search's dates, city, type, nearby
 * location, keywords and guests into the message's parameters and navigates to the message's
 * actor. Nothing happens when context or search data is null, and any exception during parsing or
 * navigation is printed and swallowed.
 */
package com.taobao.trip.crossbusiness.hotel.navi;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.common.util.Utils;
import com.taobao.trip.crossbusiness.hotel.commondata.HotelCommonSearchData;
import com.taobao.trip.crossbusiness.hotel.commondata.HotelCommonSearchDataManager;
import com.taobao.trip.crossbusiness.hotel.utils.StringParseUtils;

import mivevan.android.fusion.FusionMessage;
import mivevan.android.fusion.FusionProtocolManager;

import java.util.Map;

public class HotelNaviHelper {
    private static transient ISurgeon $surgeonFlag;

    public static void openSearchList(HotelCommonSearchDataManager.HotelCommonBizType type, Context context, String url, HotelCommonSearchData hotelCommonSearchData, Map<String, String> map) {
        ISurgeon $surgeon = $surgeonFlag;
        if (!InstrumentAPI.support($surgeon, "1")) {
            if (context != null && hotelCommonSearchData != null) {
                if (TextUtils.isEmpty(url)) {
                    url = "https://h5.travel.example/trip/hotel/searchlist2/index.html?";
                }
                try {
                    FusionMessage message = FusionProtocolManager.parseUrl(url);
                    // Parameters start from the URL's own query and are overwritten by the search
                    // fields. If conversion yields null, the page still opens without any search
                    // parameters.
                    Bundle params = Utils.convertArguments(message.getParams());
                    if (params != null) {
                        params.putString("checkIn", hotelCommonSearchData.checkIn);
                        params.putString("checkOut", hotelCommonSearchData.checkOut);
                        params.putString("cityName", hotelCommonSearchData.cityName);
                        params.putString("cityCode", String.valueOf(hotelCommonSearchData.cityCode));
                        HotelCommonSearchData.HotelCommonCityType currentHotelCommonCityType = hotelCommonSearchData.hotelCityType;
                        // Homestay and a missing type are both sent as domestic, so the page never
                        // receives the homestay type.
                        if (currentHotelCommonCityType == null || currentHotelCommonCityType == HotelCommonSearchData.HotelCommonCityType.HOTEL_CITY_TYPE_HOMESTAY) {
                            currentHotelCommonCityType = HotelCommonSearchData.HotelCommonCityType.HOTEL_CITY_TYPE_DOMESTIC;
                        }
                        params.putString("cityType", String.valueOf(currentHotelCommonCityType.cityType));
                        // Only the hour type adds scene "1".
                        if (currentHotelCommonCityType == HotelCommonSearchData.HotelCommonCityType.HOTEL_CITY_TYPE_HOUR) {
                            params.putString("scene", "1");
                        }
                        // A non-empty detailAddress marks a nearby search: the city is repeated as
                        // the user's city, and missing or unparseable coordinates are sent as 0.0.
                        if (!TextUtils.isEmpty(hotelCommonSearchData.detailAddress)) {
                            params.putString("userCityCode", String.valueOf(hotelCommonSearchData.cityCode));
                            params.putString("userCityName", hotelCommonSearchData.cityName);
                            params.putDouble("longitude", StringParseUtils.parseDouble(hotelCommonSearchData.longitude, 0.0d));
                            params.putDouble("latitude", StringParseUtils.parseDouble(hotelCommonSearchData.latitude, 0.0d));
                            params.putBoolean("isMyNearby", true);
                            params.putString("detailAddress", hotelCommonSearchData.detailAddress);
                        }
                        // keyWords is put even when null. Guest counts are added only when guest
                        // info exists, with children ages joined by the search object.
                        params.putString("keyWords", hotelCommonSearchData.keywords);
                        if (hotelCommonSearchData.hotelCommonGuestInfo != null) {
                            params.putString("adultNum", String.valueOf(hotelCommonSearchData.getAllAdults()));
                            params.putString("childrenAges", hotelCommonSearchData.joinAllChildrenAge());
                        }
                    }
                    // Opens the page even when params is null.
                    NavHelper.openPage(context, message.getActor(), params, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            $surgeon.surgeon$dispatch("1", new Object[]{type, context, url, hotelCommonSearchData, null});
        }
    }
}
