/*
 * Copies the results that other pages return in an Intent back into the hotel search model:
 * calendar dates, the chosen city or location, and keyword searches. Each public method takes the
 * same Intent and FHomeHotelSearchDataModel and does nothing for a null Intent. Otherwise it
 * writes straight into the model's public fields, so the model must be non-null. Every method
 * first asks InstrumentAPI whether its id is supported on the shared $surgeonFlag and, if so,
 * hands its arguments to that dispatcher instead of running its own body. applyCityLocation and
 * applyKeywordSearch do the same again for inner steps.
 */
package com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.bean.HotelLocation;
import com.taobao.trip.crossbusiness.hotel.commondata.HotelCommonSearchData;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.hotelcode.DateUtils;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.hotelcode.DestinationSuggestVO;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.hotelcode.HotelUtil;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.hotelcode.Location;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.hotelcode.SearchData;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.model.FHomeHotelSearchDataModel;

public class FHomeHotelBackParseDataHelper {

    private static transient ISurgeon $surgeonFlag;

    public static void applyCalendarDates(Intent intent, FHomeHotelSearchDataModel model) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{intent, model});
        } else if (intent == null) {
        } else {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String checkIn = null;
                String checkOut = null;
                // Single-date city types get a one-night stay: check-out is derived as the day
                // after calendar_single. Other types take both ends from the two range extras.
                if (model.hotelCityType == SearchData.CITY_TYPE_SINGLE_DATE) {
                    checkIn = bundle.getString("calendar_single");
                    checkOut = DateUtils.getNextDay(checkIn);
                } else {
                    checkIn = bundle.getString("calendar_range_first");
                    checkOut = bundle.getString("calendar_range_second");
                }
                model.checkIn = checkIn;
                model.checkOut = checkOut;
                // The same pair is set on the fields and then handed to updateCheckDateAndSync; a
                // missing extra reaches both as null.
                model.updateCheckDateAndSync(checkIn, checkOut);
            }
        }
    }

    public static void applyCityLocation(Intent intent, FHomeHotelSearchDataModel model) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{intent, model});
        } else if (intent == null) {
        } else {
            // A serialized HotelLocation takes priority. The JSON in flutterLocation is read only
            // when it is absent, and a parse error is logged and leaves location null.
            HotelLocation location = (HotelLocation) intent.getSerializableExtra("location");
            if (location == null) {
                try {
                    String flutterLocation = intent.getStringExtra("flutterLocation");
                    if (!TextUtils.isEmpty(flutterLocation)) {
                        location = JSON.parseObject(flutterLocation, HotelLocation.class);
                    }
                } catch (Exception e) {
                    Log.e("Flutter Hotel failed", " ");
                }
            }
            HotelCommonSearchData.HotelCommonCityType cityType = model.hotelCityType;
            String cityName = null;
            int cityCode = 0;
            Location located = null;
            String address = null;
            // With a location, a single-date city type is kept; any other type becomes domestic or
            // overseas according to location.isDomestic.
            if (location != null) {
                cityName = location.cityName;
                cityCode = location.cityCode;
                cityType = cityType == SearchData.CITY_TYPE_SINGLE_DATE ? cityType
                        : (location.isDomestic ? SearchData.CITY_TYPE_DOMESTIC : SearchData.CITY_TYPE_OVERSEAS);
                address = location.address;
                // Building the Location has its own dispatch id "3". The local path copies code
                // and name, turns longitude and latitude into text with String.valueOf, and stores
                // the address as detailAddress.
                ISurgeon iSurgeon1 = $surgeonFlag;
                if (InstrumentAPI.support(iSurgeon1, "3")) {
                    located = (Location) iSurgeon1.surgeon$dispatch("3", new Object[]{location, address});
                } else {
                    located = new Location();
                    located.cityCode = location.cityCode;
                    located.cityName = location.cityName;
                    located.longitude = String.valueOf(location.longitude);
                    located.latitude = String.valueOf(location.latitude);
                    located.detailAddress = address;
                }
            } else {
                // Without a location, a missing or non-numeric city_code makes parseInt throw;
                // that is logged and leaves cityCode 0 before normalizeCityType derives the type.
                cityName = intent.getStringExtra("city_name");
                String cityCodeStr = intent.getStringExtra("city_code");
                try {
                    cityCode = Integer.parseInt(cityCodeStr);
                } catch (Exception e) {
                    Log.w("StackTrace", e);
                    cityCode = 0;
                }
                cityType = HotelUtil.normalizeCityType(cityCode, cityType);
            }
            DestinationSuggestVO destinationSuggest = JSON.parseObject(intent.getStringExtra("city"), DestinationSuggestVO.class);
            model.hotelCityType = cityType;
            // This comparison and newPoi below must run before cityName and cityCode are
            // overwritten; a changed city name clears the model's filters.
            boolean newCity = !TextUtils.equals(model.cityName, cityName);
            if (newCity) {
                model.clearFilter();
            }
            // When the city extra parses to a DestinationSuggestVO, its keywords replace the
            // model's and queryInfo is emptied.
            if (destinationSuggest != null) {
                model.keywords = destinationSuggest.getKeywords();
                model.queryInfo.clear();
            }
            // hotSuggest becomes null when the city code changes, when an address came with the
            // location, or when isNearby is true; otherwise the old value stays.
            boolean newPoi = cityCode != model.cityCode;
            if (newPoi) {
                model.hotSuggest = TextUtils.isEmpty(address) ? null : null;
            } else if (!TextUtils.isEmpty(address)) {
                model.hotSuggest = null;
            } else if (model.isNearby()) {
                model.hotSuggest = null;
            }
            model.cityName = cityName;
            model.cityCode = cityCode;
            // located is null on the city-name path, so setLocated then drops any earlier
            // position.
            model.setLocated(located);
        }
    }

    public static void applyKeywordSearch(Intent intent, FHomeHotelSearchDataModel model) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{intent, model});
        } else if (intent == null) {
        } else {
            String sgHidden = intent.getStringExtra("sg_hidden");
            String cityName = intent.getStringExtra("city_name");
            // An empty city_name means a keyword-only result: keywords and queryInfo are replaced
            // while city, type and location stay as they were.
            if (TextUtils.isEmpty(cityName)) {
                String keywords = intent.getStringExtra("keywords");
                String suggestType = intent.getStringExtra("suggestType");
                model.keywords = keywords;
                model.queryInfo.clear();
                // queryInfo gets one keyword-to-suggestType entry only when both strings are
                // non-empty.
                if (!TextUtils.isEmpty(keywords) && !TextUtils.isEmpty(suggestType)) {
                    model.queryInfo.put(keywords, suggestType);
                    return;
                }
                return;
            }
            int cityCode = intent.getIntExtra("city_code", 0);
            model.hotelCityType = HotelUtil.normalizeCityType(cityCode, model.hotelCityType);
            String keywords2 = intent.getStringExtra("keywords");
            String suggestType2 = intent.getStringExtra("suggestType");
            // Dispatch id "5" receives sgHidden with the parsed values; the local path does not
            // use it.
            ISurgeon iSurgeon1 = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon1, "5")) {
                iSurgeon1.surgeon$dispatch("5", new Object[]{sgHidden, cityName, cityCode, keywords2, suggestType2, model});
                return;
            }
            TextUtils.equals(model.cityName, cityName);
            // newPoi is taken before cityCode is replaced. A keyword search always clears the
            // located position and resets hotSuggest only on a city code change.
            boolean newPoi = cityCode != model.cityCode;
            model.cityName = cityName;
            model.cityCode = cityCode;
            model.keywords = keywords2;
            model.setLocated(null);
            if (newPoi) {
                model.hotSuggest = null;
            }
            model.queryInfo.clear();
            if (!TextUtils.isEmpty(keywords2) && !TextUtils.isEmpty(suggestType2)) {
                model.queryInfo.put(keywords2, suggestType2);
            }
        }
    }
}
