/*
 * Launches the hotel search sub-pages (date calendar, city picker, keyword search) and obtains the
 * device location, all around one shared FHomeHotelSearchDataModel. Each open method only reads
 * the model, packs its fields into a Bundle (mostly as a JSON clientParam string) and starts the
 * page with the caller's requestCode, so the chosen values come back through the caller's result
 * handling. Location flows from fetchLocationWithPermission through the permission prompt to
 * fetchLocation, which registers a LocationResultListener. That listener later writes the located
 * city, coordinates and city type into the same model, flags FHomeHotel2023DataCenter as changed
 * and only then notifies the IFetchLocationCallback.
 */
package com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.commonbusiness.cityselect.data.CSTabData;
import com.taobao.trip.commonbusiness.cityselect.modules.hotel.HotelCSProxy;
import com.taobao.trip.commonservice.db.bean.TripDomesticHotelCity;
import com.taobao.trip.commonui.calendar.CalendarPickerView;
import com.taobao.trip.crossbusiness.hotel.commondata.HotelCommonSearchData;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.hotelcode.CalendarJumpUtils;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.hotelcode.DateUtils;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.hotelcode.DaybreakCheckInUtils;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.hotelcode.HotelUtil;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.hotelcode.Location;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.hotelcode.SearchData;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.model.FHomeHotelSearchDataModel;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.common.utils.DateUtil;
import mivevan.android.context.StaticContext;
import mivevan.android.location.LocationChangeListener;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;
import mivevan.android.permission.PermissionsHelper;
import mivevan.android.uniapi.UniApi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state; every member is static and works on the model instance passed in.
 */
public class FHomeHotelActionHelper {
    /**
     * The callback is never called when the EnvironUtils check fails. A caller waiting on it gets
     * neither success nor failure in that case. On the other path, LocationResultListener
     * updates the model and reports back.
     */
    static void fetchLocation(final FHomeHotelSearchDataModel model, final IFetchLocationCallback callback) {
        final int cityType = model.hotelCityType.cityType;
        if (!EnvironUtils.g(StaticContext.a())) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("extensions", "all");
        // The listener keeps the caller's model and callback, so the asynchronous result lands in
        // onLocationChange or onLocationFailed and mutates that same model after this method has
        // already returned.
        LocationManager.n().D(new LocationResultListener(model, callback), params);
    }

    /**
     * Returns the address unchanged when pois is null or empty or city is empty. Otherwise it uses
     * only the first POI: with city "X" and a POI named "Y" the result is "X,Y附近". With no name
     * but an address "Z" it is "X,Z". If that POI is null or has neither field, the plain address
     * is returned.
     */
    static String buildLocationText(List pois, String address, String city) {
        String ret = address;
        if (pois == null || pois.size() == 0 || TextUtils.isEmpty(city)) {
            return ret;
        }

        // The list is raw and cast unchecked. In onLocationChange this call sits inside the try,
        // so a non-Poi element ends in onFetchFailed rather than an uncaught exception.
        LocationVO.Poi bestPoi = (LocationVO.Poi) pois.get(0);
        if (bestPoi != null) {
            StringBuilder stringBuilder = new StringBuilder(city).append(",");
            if (!TextUtils.isEmpty(bestPoi.getName())) {
                ret = stringBuilder.append(bestPoi.getName()).append("附近").toString();
            } else if (!TextUtils.isEmpty(bestPoi.getAddress())) {
                ret = stringBuilder.append(bestPoi.getAddress()).toString();
            }
        }
        return ret;
    }

    /**
     * Asks for fine location only. On grant it goes to fetchLocation, which can still return
     * silently. On denial it hands the denied list to PermissionsHelper.s and reports failure, so
     * the callback is notified on the denial path.
     */
    public static void fetchLocationWithPermission(Context context, final FHomeHotelSearchDataModel model, final IFetchLocationCallback callback) {
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        String rationale = "当您定位时，需要用到位置权限"; // 文案
        PermissionsHelper.p(context, rationale, new PermissionsHelper.PermissionCallbacks() {
            @Override
            public void onPermissionsGranted(int requestCode, List<String> perms) {
                fetchLocation(model, callback);
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<String> perms) {
                PermissionsHelper.s(perms, true);
                if (callback != null) {
                    callback.onFetchFailed();
                }
            }
        }, permissions);
    }


    public static void openCheckInCalendar(Context context, @NonNull FHomeHotelSearchDataModel model, int requestCode) {
        String checkIn = model.checkIn;
        String checkOut = model.checkOut;
        // Both stored dates are parsed with the same yyyy-MM-dd pattern. They are added in
        // check-in then check-out order, which is the order the calendar receives as its
        // preselected range.
        Date defaultCheckInDate = DateUtil.n(checkIn, "yyyy-MM-dd");
        Date defaultCheckoutDate = DateUtil.n(checkOut, "yyyy-MM-dd");
        ArrayList<Date> selectedDates = new ArrayList<Date>();
        selectedDates.add(defaultCheckInDate);
        selectedDates.add(defaultCheckoutDate);
        // The first selectable day comes from the city type, not from the plain system date.
        Calendar todayCal = DaybreakCheckInUtils.getCheckInCalendar(model.hotelCityType);
        // A separate Calendar is copied from todayCal so adding days moves only the end bound.
        // Adding to todayCal directly would shift the start bound too. For example, if getMaxDays
        // returns 30 and the start is day D, the last selectable day is D+30.
        Calendar max = Calendar.getInstance();
        max.setTime(todayCal.getTime());
        max.add(Calendar.DAY_OF_YEAR, DateUtils.getMaxDays(model.cityCode));
        Bundle bundle = new Bundle();
        bundle.putSerializable("calendar_date_start", todayCal.getTime());
        bundle.putSerializable("calendar_date_end", max.getTime());
        bundle.putSerializable("calendar_range_srart_selected", selectedDates);
        // The hourly type picks a single date: single-selection mode, a range count of 1 and only
        // a start tip. The check-out date is not chosen here.
        if (model.hotelCityType == SearchData.HOURLY) {
            bundle.putSerializable("calendar_single_start", DateUtil.n(checkIn, "yyyy-MM-dd"));
            bundle.putSerializable("calendar_mode", CalendarPickerView.SelectionMode.SINGLE);
            bundle.putInt("calendar_range_count", 1);
            bundle.putString("selected_text", "入住");
            bundle.putString("selected_second_text", "离店");
            bundle.putString("calendar_range_count_tips", CalendarJumpUtils.notice);
            bundle.putString("calendar_title", "入住日期");
            bundle.putString("calendar_tip_start", "请选择入住日期");
            bundle.putString("calendar_title_text_or_image", "image");
            bundle.putBoolean("calendar_top_tips_show", false);
        } else {
            // Every other type selects a check-in/check-out range, with a range count of 180.
            bundle.putSerializable("calendar_mode", CalendarPickerView.SelectionMode.RANGE);


            String maxDays = CalendarJumpUtils.notice;
            bundle.putInt("calendar_range_count", 180);
            bundle.putString("selected_text", "入住");
            bundle.putString("selected_second_text", "离店");
            bundle.putString("calendar_range_count_tips", CalendarJumpUtils.notice);
            bundle.putString("calendar_title", "选择日期");
            // Only the overseas type gets tips noting that the dates are local dates; other range
            // types get the plain tips.
            if (model.hotelCityType == SearchData.OVERSEAS) {
                bundle.putString("calendar_tip_start", "请选择入住日期\n（所选日期为当地日期）");
                bundle.putString("calendar_tip_end", "请选择离店日期\n（所选日期为当地日期）");
            } else {
                bundle.putString("calendar_tip_start", "请选择入住日期");
                bundle.putString("calendar_tip_end", "请选择离店日期");
            }
            bundle.putString("calendar_title_text_or_image", "image");
            bundle.putString("calendar_last_enable_text", "亲，只能选择12个月内的房间");
            // The daybreak preselected dates and check-in tips are added only for the domestic
            // type, not for overseas or homestay.
            if (model.hotelCityType == SearchData.DOMESTIC) {
                DaybreakCheckInUtils.putDaybreakSelectedDates(bundle);
            }
            if (model.hotelCityType == SearchData.DOMESTIC) {
                DaybreakCheckInUtils.putCheckInTips(bundle, null);
            }
        }
        // The page to open is resolved at call time by CalendarJumpUtils, and the selection
        // returns under requestCode.
        UniApi.f().n(context, CalendarJumpUtils.getCalendarJumpType(), bundle, requestCode);
    }

    /**
     * 打开城市选择
     */
    public static void openCitySelect(Context context, FHomeHotelSearchDataModel model, int requestCode) {
        // The current city, its code and the city type go in as plain extras. Check-in/out,
        // location and guest details go into the clientParam JSON built below.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        bundle.putInt("focusPosition", 0);
        bundle.putString("biz_name", "hotel");
        bundle.putString("bundle_current_city", model.cityName);
        bundle.putInt("bundle_current_cityCode", model.cityCode);
        HotelCommonSearchData.HotelCommonCityType cityType = model.hotelCityType;
        bundle.putInt("city_type", cityType.cityType);
        bundle.putBoolean("isnearby", model.isNearby());
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("checkIn", model.checkIn);
        map.put("checkOut", model.checkOut);
        // Coordinates and the located city code are sent only after a fix has been stored by
        // LocationResultListener. Without one the picker gets no position.
        Location located = model.getLocated();
        if (located != null) {
            map.put("latitude", located.latitude);
            map.put("longitude", located.longitude);
            map.put("locationCityCode", located.cityCode);
        }
        // Guest counts are sent only when guest info exists, and childrenAges is left out entirely
        // when the joined string is empty.
        if (model.hotelCommonGuestInfo != null) {
            map.put("adultNum", model.getAllAdults());
            String ages = model.joinAllChildrenAge();
            if (!TextUtils.isEmpty(ages)) {
                map.put("childrenAges", ages);
            }
        }


        // The hourly type is marked with scene "1". The sversion value here is "2", while the
        // keyword page sends "29".
        if (cityType == SearchData.HOURLY) {
            map.put("scene", "1");
        }
        map.put("sversion", "2");

        bundle.putString("clientParam", JSON.toJSONString(map));


        // The hourly type limits the picker to one domestic tab with region 0; all other types
        // take the tab set from HotelUtil.
        if (cityType == SearchData.HOURLY) {
            CSTabData domesticTab = new CSTabData();
            domesticTab.title = "国内(含港澳台)";
            domesticTab.setRegion(0);
            domesticTab.setBizType("hotel");
            ArrayList<CSTabData> tabList = new ArrayList<CSTabData>();
            tabList.add(domesticTab);
            bundle.putSerializable("tabList", tabList);
        } else {
            HotelUtil.putTabTitles(bundle);
        }
        // This flag is passed as the string "true", not as a boolean extra.
        bundle.putString("isJumpNewCitySug", String.valueOf(true));
        UniApi.f().n(context, HotelCSProxy.getNavPageName(), bundle, requestCode);
    }


    /**
     * 打开关键字查询页
     */
    public static void openKeywordSearch(Context context, FHomeHotelSearchDataModel model, int requestCode) {
        Bundle bundle = new Bundle();
        // The city is carried as a serialized TripDomesticHotelCity holding only its code and
        // name.
        TripDomesticHotelCity hotel_city = new TripDomesticHotelCity();
        hotel_city.setCityCode(model.cityCode);
        hotel_city.setCityName(model.cityName);
        bundle.putInt("cityType", model.hotelCityType.cityType);
        bundle.putSerializable("hotel_city", hotel_city);
        bundle.putString("keywords", model.keywords);
        bundle.putString("hotSuggest", model.hotSuggest);
        // Built like the city picker's clientParam, but without locationCityCode. The page is
        // opened by name through NavHelper instead of UniApi.
        Map<String, Object> clientParams = new HashMap<String, Object>();
        clientParams.put("checkIn", model.checkIn);
        clientParams.put("checkOut", model.checkOut);
        Location located = model.getLocated();
        if (located != null) {
            clientParams.put("latitude", located.latitude);
            clientParams.put("longitude", located.longitude);
        }
        if (model.hotelCommonGuestInfo != null) {
            clientParams.put("adultNum", model.getAllAdults());
            String ages = model.joinAllChildrenAge();
            if (!TextUtils.isEmpty(ages)) {
                clientParams.put("childrenAges", ages);
            }
        }

        if (model.hotelCityType == SearchData.HOURLY) {
            clientParams.put("scene", "1");
        }
        clientParams.put("sversion", "29");
        bundle.putString("clientParam", JSON.toJSONString(clientParams));
        bundle.putBoolean("isRenderGrid", true);
        NavHelper.openPageForResult(context, "hotel_search_keyword_page_new", bundle, requestCode);
    }

    /**
     * onFetchSucceeded receives the raw LocationVO after the model has already been updated.
     * onFetchFailed carries no reason.
     */
    public interface IFetchLocationCallback {
        void onFetchSucceeded(LocationVO loc);

        void onFetchFailed();
    }

    /**
     * Created per request by fetchLocation. It holds the model it must update and the possibly
     * null callback to notify.
     */
    private static class LocationResultListener implements LocationChangeListener {
        final FHomeHotelSearchDataModel model;
        final FHomeHotelActionHelper.IFetchLocationCallback callback;

        LocationResultListener(FHomeHotelSearchDataModel model, FHomeHotelActionHelper.IFetchLocationCallback callback) {
            this.model = model;
            this.callback = callback;
        }

        @Override
        public void onLocationChange(LocationVO locationVO) {
            // A null result, or one missing the city name or city code, returns without calling
            // the callback, so the model stays untouched and the caller hears nothing.
            if (locationVO == null) {
                return;
            }
            String city = locationVO.getCity();
            String cityCode = locationVO.getCityCode();
            if (TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(city)) {
                return;
            }
            try {
                // The code is parsed before anything is written. A non-numeric code therefore
                // throws into the catch and reports failure while the model is still unchanged.
                int trueCityCode = Integer.parseInt(cityCode);
                double latitude = locationVO.getLatitude();
                double longtitude = locationVO.getLongtitude();
                HotelCommonSearchData.HotelCommonCityType currentCityType = this.model.hotelCityType;
                HotelCommonSearchData.HotelCommonCityType locatedCityType = HotelUtil.getCityTypeByCode(trueCityCode);
                // The located type replaces an overseas type and is taken when it is overseas; a domestic
                // city keeps any other current type (domestic, homestay, hourly).
                this.model.hotelCityType = locatedCityType == SearchData.OVERSEAS || currentCityType == SearchData.OVERSEAS ? locatedCityType : currentCityType;
                String address = locationVO.getAddress();

                // Coordinates are stored as strings, and the display text comes from
                // buildLocationText using the first POI.
                Location location = new Location();
                location.cityCode = trueCityCode;
                location.cityName = city;
                location.longitude = String.valueOf(longtitude);
                location.latitude = String.valueOf(latitude);
                location.detailAddress = FHomeHotelActionHelper.buildLocationText(locationVO.getPois(), address, city);
                this.model.setLocated(location);

                // The model is reset to the located city: it is cleared, given the new city code
                // and name, and has its hot suggestion and filters dropped. The data center is
                // then flagged as changed.
                this.model.clear();
                this.model.cityCode = trueCityCode;
                this.model.cityName = city;
                this.model.hotSuggest = null;
                this.model.clearFilter();
                FHomeHotel2023DataCenter.setChanged(true);

                // Success is reported only after all model writes, so a callback that reads the
                // model sees the located city.
                if (this.callback != null) {
                    this.callback.onFetchSucceeded(locationVO);
                }
            } catch (Exception exception) {
                if (this.callback != null) {
                    this.callback.onFetchFailed();
                }
            }
        }

        @Override
        public void onLocationFailed(int errorCode, String reason) {
            // The callback hears about every failure code. Error code -3 additionally triggers the
            // extra LocationManager call below.
            if (this.callback != null) {
                this.callback.onFetchFailed();
            }
            if (errorCode == -3) {
                LocationManager.n().F(null, false, null);
            }
        }
    }
}
