/*
 * Moves hotel search state between the cached home-card JSON and the single
 * FHomeHotelSearchDataModel returned by FHomeHotel2023DataCenter. applyHomeCacheFields reads the
 * JSON's nested fields object into that model once hasRequiredFields accepts it, and uses the
 * device location when a cached address lacks coordinates. updateHotelCardDataFromHomeCache writes
 * the model back into fields and adds display labels built by FHomeHotelDateUtil. copySearchData
 * overwrites a model from other search data, and shouldForceUseServerData reads one flag. Because
 * reads and writes share the same model, the order of these calls decides what the card shows.
 */
package com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.util;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.crossbusiness.hotel.commondata.HotelCommonSearchData;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.FHomeHotel2023DataCenter;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.hotelcode.SearchData;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.model.FHomeHotelSearchDataModel;
import com.taobao.trip.home.dinamicx.utils.HomeLocationUtils;

import mivevan.android.uniapi.UniApi;

public class FHomeHotelDataExchangeUtil {
    private static transient ISurgeon $surgeonFlag;

    public static void applyHomeCacheFields(JSONObject json) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{json});
            return;
        }
        // Any exception, such as a mistyped value, is swallowed; fields assigned before the
        // failure stay set on the model.
        try {
            if (json != null && json.getJSONObject("fields") != null) {
                JSONObject fields = json.getJSONObject("fields");
                // Without a city name, a positive city code and both dates, the model is left
                // untouched.
                if (hasRequiredFields(fields)) {
                    FHomeHotelSearchDataModel searchDataModel = FHomeHotel2023DataCenter.getSearchDataModel();
                    // Reads back the integer that updateHotelCardDataFromHomeCache writes as
                    // hotelCityType.cityType.
                    searchDataModel.hotelCityType = SearchData.fromCityType(fields.getIntValue("hotelCityType"));
                    searchDataModel.cityName = fields.getString("cityName");
                    searchDataModel.cityCode = fields.getIntValue("cityCode");
                    // Address data is kept only when an address is cached and location permission
                    // is granted. Otherwise all three fields are cleared, so isNearby on the model
                    // becomes false.
                    if (!TextUtils.isEmpty(fields.getString("detailAddress")) && HomeLocationUtils.getInstance().isPermitted()) {
                        // When a cached address has no coordinates, the coordinates come from the
                        // current device location. This also replaces the city name and code read
                        // from the cache just above.
                        if (TextUtils.isEmpty(fields.getString("longitude")) || TextUtils.isEmpty(fields.getString("latitude"))) {
                            try {
                                // getCityCode returns text. If Integer.parseInt rejects it, the
                                // catch leaves the cached cityCode and cityName in place and does
                                // not set the coordinates or address.
                                searchDataModel.cityCode = Integer.parseInt(HomeLocationUtils.getInstance().getCityCode());
                                searchDataModel.cityName = HomeLocationUtils.getInstance().getCity();
                                searchDataModel.longitude = String.valueOf(HomeLocationUtils.getInstance().getLongitude());
                                searchDataModel.latitude = String.valueOf(HomeLocationUtils.getInstance().getLatitude());
                                searchDataModel.detailAddress = fields.getString("detailAddress");
                            } catch (Exception e) {
                                UniApi.getLogger().e("FHomeHotelDataExchange", e);
                            }
                        } else {
                            searchDataModel.longitude = fields.getString("longitude");
                            searchDataModel.latitude = fields.getString("latitude");
                            searchDataModel.detailAddress = fields.getString("detailAddress");
                        }
                    } else {
                        searchDataModel.detailAddress = null;
                        searchDataModel.longitude = null;
                        searchDataModel.latitude = null;
                    }
                    // Dates, suggestion and keywords are copied as given; no past-date correction
                    // is made here, unlike updateCheckDateAndSync.
                    searchDataModel.checkIn = fields.getString("checkInTime");
                    searchDataModel.checkOut = fields.getString("checkOutTime");
                    searchDataModel.hotSuggest = fields.getString("hotSuggest");
                    searchDataModel.keywords = fields.getString("keywords");
                    // Query parameters are emptied, so filters from an earlier search do not carry
                    // over.
                    searchDataModel.queryInfo.clear();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Copies city, location, dates and keywords from the source. hotSuggest, queryInfo and the
     * guest info are reset rather than copied. A null target or source throws
     * NullPointerException.
     */
    public static void copySearchData(HotelCommonSearchData hotelCommonSearchData, FHomeHotelSearchDataModel fHomeHotelSearchDataModel) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{hotelCommonSearchData, fHomeHotelSearchDataModel});
            return;
        }
        fHomeHotelSearchDataModel.hotSuggest = null;
        fHomeHotelSearchDataModel.hotelCityType = hotelCommonSearchData.hotelCityType;
        fHomeHotelSearchDataModel.cityCode = hotelCommonSearchData.cityCode;
        fHomeHotelSearchDataModel.cityName = hotelCommonSearchData.cityName;
        fHomeHotelSearchDataModel.detailAddress = hotelCommonSearchData.detailAddress;
        fHomeHotelSearchDataModel.longitude = hotelCommonSearchData.longitude;
        fHomeHotelSearchDataModel.latitude = hotelCommonSearchData.latitude;
        fHomeHotelSearchDataModel.checkIn = hotelCommonSearchData.checkIn;
        fHomeHotelSearchDataModel.checkOut = hotelCommonSearchData.checkOut;
        fHomeHotelSearchDataModel.keywords = hotelCommonSearchData.keywords;
        fHomeHotelSearchDataModel.queryInfo.clear();
        fHomeHotelSearchDataModel.hotelCommonGuestInfo = null;
    }

    public static boolean hasRequiredFields(@NonNull JSONObject fields) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return ((Boolean) surgeon.surgeon$dispatch("4", new Object[]{fields})).booleanValue();
        }
        // fastjson's getIntValue gives 0 for a missing key, so an absent cityCode fails the > 0
        // test just as 0 or a negative code does.
        if (TextUtils.isEmpty(fields.getString("cityName")) || fields.getIntValue("cityCode") <= 0 || TextUtils.isEmpty(fields.getString("checkInTime")) || TextUtils.isEmpty(fields.getString("checkOutTime"))) {
            return false;
        }
        return true;
    }

    public static boolean shouldForceUseServerData(JSONObject json) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{json})).booleanValue();
        }
        // True only when fields exists and its forceUseServerData value is true; a missing json,
        // fields object or flag gives false.
        if (json == null || json.getJSONObject("fields") == null || !json.getJSONObject("fields").getBooleanValue("forceUseServerData")) {
            return false;
        }
        return true;
    }

    public static void updateHotelCardDataFromHomeCache(JSONObject json) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{json});
        } else if (json != null && json.getJSONObject("fields") != null) {
            JSONObject fields = json.getJSONObject("fields");
            // Writes into the same fields object in place, so the caller's JSON is changed.
            FHomeHotelSearchDataModel searchDataModel = FHomeHotel2023DataCenter.getSearchDataModel();
            try {
                // hotelCityType must be set on the model; a null throws here, the Throwable is
                // logged below, and none of the later keys are written.
                fields.put("hotelCityType", Integer.valueOf(searchDataModel.hotelCityType.cityType));
                fields.put("cityCode", Integer.valueOf(searchDataModel.cityCode));
                fields.put("cityName", searchDataModel.cityName);
                fields.put("checkInTime", searchDataModel.checkIn);
                String checkIn = searchDataModel.checkIn;
                // Overseas dates get only a weekday label. Domestic dates can also be labelled
                // today, tomorrow or with a holiday name.
                boolean isOverseas = false;
                if (searchDataModel.hotelCityType == SearchData.OVERSEAS) {
                    isOverseas = true;
                }
                fields.put("checkInTimeInfo", FHomeHotelDateUtil.getCheckDateLabel(checkIn, isOverseas));
                fields.put("formatCheckInTime", FHomeHotelDateUtil.formatDisplayDate(searchDataModel.checkIn));
                fields.put("checkOutTime", searchDataModel.checkOut);
                fields.put("checkOutTimeInfo", FHomeHotelDateUtil.getCheckDateLabel(searchDataModel.checkOut, searchDataModel.hotelCityType == SearchData.OVERSEAS));
                fields.put("formatCheckOutTime", FHomeHotelDateUtil.formatDisplayDate(searchDataModel.checkOut));
                // totalNightInfo is null when the interval is not positive, e.g. check-out on or
                // before check-in.
                fields.put("totalNightInfo", FHomeHotelDateUtil.formatTotalNights(searchDataModel.checkIn, searchDataModel.checkOut));
                // Coordinates are written only with an address; without one, all three keys are
                // set to null, matching the clearing in applyHomeCacheFields.
                if (!TextUtils.isEmpty(searchDataModel.detailAddress)) {
                    fields.put("detailAddress", searchDataModel.detailAddress);
                    fields.put("longitude", searchDataModel.longitude);
                    fields.put("latitude", searchDataModel.latitude);
                } else {
                    fields.put("detailAddress", null);
                    fields.put("longitude", null);
                    fields.put("latitude", null);
                }
                fields.put("hotSuggest", searchDataModel.hotSuggest);
                fields.put("keywords", searchDataModel.keywords);
            } catch (Throwable th) {
                UniApi.getLogger().e("FHomeHotelDataExchangeUtil", "updateHotelCardDataFromHomeCache", th);
            }
        }
    }
}
