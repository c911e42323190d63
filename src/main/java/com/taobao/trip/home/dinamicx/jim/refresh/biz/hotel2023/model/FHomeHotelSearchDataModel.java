/*
 * Holds the hotel search state for the home card, adding a hot-suggestion text and a map of extra
 * query parameters to the shared hotel search fields. A search counts as nearby only when address,
 * latitude and longitude are all non-empty, and the location methods move those fields to and from
 * a Location object. updateCheckDateAndSync corrects the dates by city type and then stores them
 * through setCheckDate. Each method first offers the call to the static instrumentation hook and
 * returns early when that hook handles the method's id.
 */
package com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.model;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.crossbusiness.hotel.commondata.HotelCommonSearchData;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.hotelcode.DateUtils;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.hotelcode.Location;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.hotelcode.SearchData;

import java.util.HashMap;

public class FHomeHotelSearchDataModel extends HotelCommonSearchData {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Not reset by clear or clearFilter; copySearchData and applyHomeCacheFields overwrite it.
     */
    public String hotSuggest;
    /**
     * Created empty in the constructor and emptied in place, never replaced, by clear,
     * clearFilter, copySearchData and applyHomeCacheFields.
     */
    public HashMap<String, String> queryInfo;

    public FHomeHotelSearchDataModel() {
        this.queryInfo = new HashMap<>();
    }

    public void clear() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        // clear sets keywords to an empty string, while clearFilter sets them to null, so a null
        // check tells the two apart. City, location and dates are kept by both.
        this.keywords = "";
        HashMap<String, String> hashMap = this.queryInfo;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public void clearFilter() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this});
            return;
        }
        this.keywords = null;
        this.queryInfo.clear();
    }

    public Location getLocated() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (Location) surgeon.surgeon$dispatch("3", new Object[]{this});
        } else if (!isNearby()) {
            return null;
        } else {
            // A new Location is built on each call, so changing it does not alter this model's
            // fields.
            Location location = new Location();
            location.cityName = this.cityName;
            location.cityCode = this.cityCode;
            location.detailAddress = this.detailAddress;
            location.latitude = this.latitude;
            location.longitude = this.longitude;
            return location;
        }
    }

    public boolean isNearby() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            return ((Boolean) surgeon.surgeon$dispatch("7", new Object[]{this})).booleanValue();
        }
        // TextUtils.isEmpty treats null and "" alike, so the blanks that setLocated(null) writes
        // make this false.
        if (TextUtils.isEmpty(this.detailAddress) || TextUtils.isEmpty(this.latitude) || TextUtils.isEmpty(this.longitude)) {
            return false;
        }
        return true;
    }

    public void setCheckDate(String checkIn, String checkOut) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, checkIn, checkOut});
            return;
        }
        this.checkIn = checkIn;
        this.checkOut = checkOut;
    }

    public void setLocated(Location location) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, location});
        } else if (location != null) {
            this.detailAddress = location.detailAddress;
            this.longitude = location.longitude;
            this.latitude = location.latitude;
            this.cityName = location.cityName;
            this.cityCode = location.cityCode;
        } else {
            // With null, only the address and coordinates are blanked. cityName and cityCode keep
            // their values, so the chosen city survives while isNearby turns false.
            this.detailAddress = "";
            this.longitude = "";
            this.latitude = "";
        }
    }

    public void updateCheckDateAndSync(String checkInDate, String checkOutDate) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, checkInDate, checkOutDate});
            return;
        }
        // Only SINGLE_NIGHT and OVERSEAS types are corrected; every other type stores the given
        // dates unchanged.
        if (SearchData.SINGLE_NIGHT == this.hotelCityType || SearchData.OVERSEAS == this.hotelCityType) {
            // A check-in before today is moved to today. Check-out is then set to the following
            // day when it is empty or when daysBetween for the new pair is not negative.
            if (DateUtils.isBeforeToday(checkInDate)) {
                checkInDate = DateUtils.getToday();
                if (TextUtils.isEmpty(checkOutDate) || DateUtils.daysBetween(checkInDate, checkOutDate) >= 0) {
                    checkOutDate = DateUtils.getNextDay(checkInDate);
                }
            } else if (SearchData.SINGLE_NIGHT == this.hotelCityType) {
                // For a single-night city with a current or future check-in, check-out is always
                // the next day and the passed value is ignored. Overseas cities keep the caller's
                // check-out.
                checkOutDate = DateUtils.getNextDay(checkInDate);
            }
        }
        // Stores through setCheckDate, so a hook handling id 2 also applies on this path.
        setCheckDate(checkInDate, checkOutDate);
    }
}
