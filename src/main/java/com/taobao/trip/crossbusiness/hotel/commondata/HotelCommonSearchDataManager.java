/*
 * Builds the hotel search state shown on entry. For each of four city types it reads a stored JSON
 * history string from shared preferences and parses it; when the string is absent it picks a
 * default city from the last known location or a fixed fallback. It then normalizes the check-in
 * and check-out dates. getSearchDataModel calls buildSearchData once per type, which chooses
 * between parseSearchInfo and getDefaultSearchData and then runs getDateRangeHotelForShow. Each
 * method first checks the static $surgeonFlag hook and, if InstrumentAPI.support accepts the
 * method's id, returns the hook's dispatch result instead of running its own body.
 */
package com.taobao.trip.crossbusiness.hotel.commondata;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.crossbusiness.hotel.utils.HotelCommonDateUtils;
import com.taobao.trip.crossbusiness.hotel.utils.HotelCommonSearchDataSharePreference;
import com.taobao.trip.crossbusiness.hotel.utils.StringParseUtils;

import mivevan.android.context.StaticContext;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;

import java.util.ArrayList;
import java.util.Iterator;

public class HotelCommonSearchDataManager {
    /**
     * The only shared state: every method consults it with its own string id before doing any
     * work.
     */
    private static transient ISurgeon $surgeonFlag;

    /**
     * buildSearchData receives this value but its own body uses it only in the dispatch arguments.
     */
    public enum HotelCommonBizType {
        HOTEL_BIZ_TYPE_HOME_PAGE
    }

    public static HotelCommonSearchDataModel getSearchDataModel(HotelCommonBizType type) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "1")) {
            return (HotelCommonSearchDataModel) $surgeon.surgeon$dispatch("1", new Object[]{type});
        }
        HotelCommonSearchDataModel dataModel = new HotelCommonSearchDataModel();
        // The four keys, suffixed 0 to 3, are read for the domestic, global, homestay and hour
        // slots, matching the order of the buildSearchData calls below. null is given as the
        // fallback, and TextUtils.isEmpty treats null like an empty string.
        String defaultSearchInfo = HotelCommonSearchDataSharePreference.getInstance(StaticContext.getContext()).getString("hotel_search_infos_0", null);
        String globalSearchInfo = HotelCommonSearchDataSharePreference.getInstance(StaticContext.getContext()).getString("hotel_search_infos_1", null);
        String homestaySearchInfo = HotelCommonSearchDataSharePreference.getInstance(StaticContext.getContext()).getString("hotel_search_infos_2", null);
        String hourSearchInfo = HotelCommonSearchDataSharePreference.getInstance(StaticContext.getContext()).getString("hotel_search_infos_3", null);
        ArrayList<HotelCommonSearchData> hotelCommonSearchDataList = new ArrayList<>(4);
        // The selected type is always domestic, whatever histories are stored.
        HotelCommonSearchData.HotelCommonCityType currentHotelCommonCityType = HotelCommonSearchData.HotelCommonCityType.HOTEL_CITY_TYPE_DOMESTIC;
        hotelCommonSearchDataList.add(buildSearchData(type, HotelCommonSearchData.HotelCommonCityType.HOTEL_CITY_TYPE_DOMESTIC, defaultSearchInfo));
        hotelCommonSearchDataList.add(buildSearchData(type, HotelCommonSearchData.HotelCommonCityType.HOTEL_CITY_TYPE_GLOBAL, globalSearchInfo));
        hotelCommonSearchDataList.add(buildSearchData(type, HotelCommonSearchData.HotelCommonCityType.HOTEL_CITY_TYPE_HOMESTAY, homestaySearchInfo));
        hotelCommonSearchDataList.add(buildSearchData(type, HotelCommonSearchData.HotelCommonCityType.HOTEL_CITY_TYPE_HOUR, hourSearchInfo));
        dataModel.hotelCommonSearchDataList = hotelCommonSearchDataList;
        dataModel.hotelCommonCityType = currentHotelCommonCityType;
        return dataModel;
    }

    /**
     * Any history the slot has is parsed; an empty or missing one falls back to a location-based
     * default. Either way the dates go through getDateRangeHotelForShow. hotelCityType is then set
     * to the slot's type, since neither builder sets it.
     */
    private static HotelCommonSearchData buildSearchData(HotelCommonBizType bizType, HotelCommonSearchData.HotelCommonCityType cityType, String historySearchInfo) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "2")) {
            return (HotelCommonSearchData) $surgeon.surgeon$dispatch("2", new Object[]{bizType, cityType, historySearchInfo});
        }
        HotelCommonSearchData searchData;
        if (TextUtils.isEmpty(historySearchInfo)) {
            searchData = getDefaultSearchData(cityType);
        } else {
            searchData = parseSearchInfo(historySearchInfo);
        }
        Pair<String, String> dateRange = getDateRangeHotelForShow(searchData.checkIn, searchData.checkOut);
        searchData.checkIn = dateRange.first;
        searchData.checkOut = dateRange.second;
        searchData.hotelCityType = cityType;
        return searchData;
    }

    /**
     * cityCode is read with getIntValue, so a missing code becomes 0. Only the first room of
     * guestInfo is read. A parse failure is printed and the partly filled object is returned. A
     * null JSON result leaves every field unset, including guest info.
     */
    private static HotelCommonSearchData parseSearchInfo(String searchInfoStr) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "4")) {
            return (HotelCommonSearchData) $surgeon.surgeon$dispatch("4", new Object[]{searchInfoStr});
        }
        HotelCommonSearchData hotelCommonSearchData = new HotelCommonSearchData();
        try {
            JSONObject searchInfoJsonObject = JSON.parseObject(searchInfoStr);
            if (searchInfoJsonObject != null) {
                hotelCommonSearchData.cityName = searchInfoJsonObject.getString("cityName");
                hotelCommonSearchData.cityCode = searchInfoJsonObject.getIntValue("cityCode");
                hotelCommonSearchData.detailAddress = searchInfoJsonObject.getString("detailAddress");
                hotelCommonSearchData.longitude = searchInfoJsonObject.getString("longitude");
                hotelCommonSearchData.latitude = searchInfoJsonObject.getString("latitude");
                hotelCommonSearchData.checkIn = searchInfoJsonObject.getString("checkinDate");
                hotelCommonSearchData.checkOut = searchInfoJsonObject.getString("checkoutDate");
                hotelCommonSearchData.keywords = searchInfoJsonObject.getString("keywords");
                // Set before guestInfo is read, so a history without guestInfo or rooms still
                // carries the default adult count, and a present room overrides it.
                hotelCommonSearchData.hotelCommonGuestInfo = getDefaultGuestInfo();
                JSONObject guestInfoObject = searchInfoJsonObject.getJSONObject("guestInfo");
                if (guestInfoObject != null) {
                    JSONArray roomInfoJsonArray = guestInfoObject.getJSONArray("room");
                    if (roomInfoJsonArray != null && !roomInfoJsonArray.isEmpty()) {
                        JSONObject roomInfoObject = roomInfoJsonArray.getJSONObject(0);
                        if (roomInfoObject != null) {
                            // A present first room replaces the default even without an adults
                            // key, because getIntValue then yields 0.
                            hotelCommonSearchData.hotelCommonGuestInfo.adults = roomInfoObject.getIntValue("adults");
                            JSONArray childrenAgeJsonArray = roomInfoObject.getJSONArray("children");
                            if (childrenAgeJsonArray != null && !childrenAgeJsonArray.isEmpty()) {
                                // Entries that are not Integer, such as a string "5", are dropped,
                                // so the list can be shorter than the JSON array.
                                hotelCommonSearchData.hotelCommonGuestInfo.children = new ArrayList<>(childrenAgeJsonArray.size());
                                Iterator<Object> it = childrenAgeJsonArray.iterator();
                                while (it.hasNext()) {
                                    Object child = it.next();
                                    if (child instanceof Integer) {
                                        hotelCommonSearchData.hotelCommonGuestInfo.children.add((Integer) child);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hotelCommonSearchData;
    }

    /**
     * Only adults is set; children is left as the class initializes it.
     */
    private static HotelCommonSearchData.HotelCommonGuestInfo getDefaultGuestInfo() {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "6")) {
            return (HotelCommonSearchData.HotelCommonGuestInfo) $surgeon.surgeon$dispatch("6", new Object[0]);
        }
        HotelCommonSearchData.HotelCommonGuestInfo guestInfo = new HotelCommonSearchData.HotelCommonGuestInfo();
        guestInfo.adults = HotelCommonSearchData.HotelCommonGuestInfo.DEFAULT_ADULT_COUNT;
        return guestInfo;
    }

    /**
     * The check-out check runs second because an invalid check-out is replaced by a default
     * derived from the possibly replaced check-in. A valid check-out is kept even when check-in
     * was replaced.
     */
    private static Pair<String, String> getDateRangeHotelForShow(String checkInDateStr, String checkOutDateStr) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "3")) {
            return (Pair) $surgeon.surgeon$dispatch("3", new Object[]{checkInDateStr, checkOutDateStr});
        }
        if (!HotelCommonDateUtils.isValidCheckInDate(checkInDateStr)) {
            checkInDateStr = HotelCommonDateUtils.getDefaultCheckInDate();
        }
        if (!HotelCommonDateUtils.isValidCheckOutDate(checkOutDateStr)) {
            checkOutDateStr = HotelCommonDateUtils.getDefaultCheckOutDate(checkInDateStr);
        }
        return Pair.create(checkInDateStr, checkOutDateStr);
    }

    /**
     * Only city code and name are filled here; dates are filled by buildSearchData afterwards, and
     * address, keywords and guest info are not set.
     */
    private static HotelCommonSearchData getDefaultSearchData(HotelCommonSearchData.HotelCommonCityType cityType) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "5")) {
            return (HotelCommonSearchData) $surgeon.surgeon$dispatch("5", new Object[]{cityType});
        }
        HotelCommonSearchData hotelCommonSearchData = new HotelCommonSearchData();
        Pair<Integer, String> defaultCityPair = getDefaultCityForSearch(cityType);
        hotelCommonSearchData.cityCode = defaultCityPair.first.intValue();
        hotelCommonSearchData.cityName = defaultCityPair.second;
        return hotelCommonSearchData;
    }

    /**
     * The last known location is used only when its city code parses to a positive number and its
     * derived type matches the request; an hour request also accepts a domestic location. Example:
     * code 310100 is below 900000, so it is domestic and serves DOMESTIC and HOUR requests, while
     * GLOBAL and HOMESTAY get fixed fallbacks. Code 900123 is global and serves only GLOBAL. An
     * unparseable code stays -1 and always falls back.
     */
    private static Pair<Integer, String> getDefaultCityForSearch(HotelCommonSearchData.HotelCommonCityType cityType) {
        ISurgeon $surgeon = $surgeonFlag;
        if (InstrumentAPI.support($surgeon, "7")) {
            return (Pair) $surgeon.surgeon$dispatch("7", new Object[]{cityType});
        }
        LocationVO locationVO = LocationManager.getInstance().getLastLocation();
        int cityCode = -1;
        HotelCommonSearchData.HotelCommonCityType userCityType = null;
        if (locationVO != null) {
            cityCode = StringParseUtils.parseInt(locationVO.getCityCode(), -1);
            if (cityCode > 0) {
                // city codes from 900000 upward belong to overseas cities
                if (cityCode >= 900000) {
                    userCityType = HotelCommonSearchData.HotelCommonCityType.HOTEL_CITY_TYPE_GLOBAL;
                } else {
                    userCityType = HotelCommonSearchData.HotelCommonCityType.HOTEL_CITY_TYPE_DOMESTIC;
                }
            }
        }
        // userCityType is only ever domestic, global or null, so a HOMESTAY request never matches
        // and always takes its fixed fallback.
        if (cityCode <= 0 || !(cityType == userCityType || (cityType == HotelCommonSearchData.HotelCommonCityType.HOTEL_CITY_TYPE_HOUR && userCityType == HotelCommonSearchData.HotelCommonCityType.HOTEL_CITY_TYPE_DOMESTIC))) {
            if (cityType == HotelCommonSearchData.HotelCommonCityType.HOTEL_CITY_TYPE_DOMESTIC || cityType == HotelCommonSearchData.HotelCommonCityType.HOTEL_CITY_TYPE_HOUR) {
                return Pair.create(110100, "北京");
            }
            if (cityType == HotelCommonSearchData.HotelCommonCityType.HOTEL_CITY_TYPE_GLOBAL) {
                return Pair.create(904976, "曼谷");
            }
            if (cityType == HotelCommonSearchData.HotelCommonCityType.HOTEL_CITY_TYPE_HOMESTAY) {
                return Pair.create(350200, "厦门");
            }
            // Reached for any type not matched above, including null.
            return Pair.create(110100, "北京");
        }
        // locationVO is non-null here because a positive cityCode can only come from it; the name
        // is taken as the location reports it.
        String cityName = locationVO.getCity();
        return Pair.create(Integer.valueOf(cityCode), cityName);
    }
}
