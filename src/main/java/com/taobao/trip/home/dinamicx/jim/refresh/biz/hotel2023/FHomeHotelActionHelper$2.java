package com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023;

import android.text.TextUtils;

import com.taobao.trip.crossbusiness.hotel.commondata.HotelCommonSearchData;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.hotelcode.HotelUtil;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.hotelcode.Location;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.hotelcode.SearchData;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.model.FHomeHotelSearchDataModel;

import mivevan.android.location.LocationChangeListener;
import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;

/**
 * Handles one location result. On success it replaces the model's located point and city, clears
 * keywords, suggestions and filters, and marks FHomeHotel2023DataCenter as changed.
 */
public class FHomeHotelActionHelper$2 implements LocationChangeListener {
    final FHomeHotelSearchDataModel model;
    final FHomeHotelActionHelper.IFetchLocationCallback callback;

    FHomeHotelActionHelper$2(FHomeHotelSearchDataModel model, FHomeHotelActionHelper.IFetchLocationCallback callback) {
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onLocationChange(LocationVO locationVO) {
        if (locationVO == null) {
            return;
        }
        String city = locationVO.getCity();
        String cityCode = locationVO.getCityCode();
        // A result without city or city code is dropped without calling the callback.
        if (TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(city)) {
            return;
        }
        try {
            // A non-numeric city code throws here and is reported through onFetchFailed below.
            int trueCityCode = Integer.parseInt(cityCode);
            double latitude = locationVO.getLatitude();
            double longtitude = locationVO.getLongtitude();
            HotelCommonSearchData.HotelCommonCityType currentCityType = this.model.hotelCityType;
            HotelCommonSearchData.HotelCommonCityType locatedCityType = HotelUtil.getCityTypeByCode(trueCityCode);
            // The located type replaces an overseas type and is taken when it is overseas; a domestic
            // city keeps any other current type (domestic, homestay, hourly).
            this.model.hotelCityType = locatedCityType == SearchData.OVERSEAS || currentCityType == SearchData.OVERSEAS ? locatedCityType : currentCityType;
            String address = locationVO.getAddress();

            Location location = new Location();
            location.cityCode = trueCityCode;
            location.cityName = city;
            location.longitude = String.valueOf(longtitude);
            location.latitude = String.valueOf(latitude);
            location.detailAddress = FHomeHotelActionHelper.buildLocationText(locationVO.getPois(), address, city);
            this.model.setLocated(location);

            this.model.clear();
            // City code and name are assigned after clear(), so they hold the located city.
            this.model.cityCode = trueCityCode;
            this.model.cityName = city;
            this.model.hotSuggest = null;
            this.model.clearFilter();
            // Flagged only after every model field has been updated.
            FHomeHotel2023DataCenter.setChanged(true);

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
        if (this.callback != null) {
            this.callback.onFetchFailed();
        }
        if (errorCode == -3) {
            LocationManager.n().F(null, false, null);
        }
    }
}
