/*
 * Holds four saved hotel search slots, indexed 0 to 3, each restored from its own preference key
 * and repaired as it loads. The constructor reads every slot through loadSearchInfo, which falls
 * back to a location-based or default-city SearchInfo when the stored one is missing, not fresh or
 * has no city, then normalizes dates through resolveDates and fills in default guests. Callers
 * read slots with getSearchInfo and write all of them back with saveSearchInfos; changes made
 * while loading stay in memory until that save.
 */
package com.taobao.trip.hotel.userData;

import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.crossbusiness.hotel.utils.StringParseUtils;
import com.taobao.trip.hotel.util.HotelUtil;

import mivevan.android.context.StaticContext;
import mivevan.android.location.LocationVO;

import java.util.ArrayList;
import java.util.List;

public class UserSelectedModel {
    private static transient ISurgeon $surgeonFlag;
    /**
     * Slot list in type order: position i holds the SearchInfo loaded for type i, and
     * getSearchInfo relies on that order.
     */
    public List<SearchInfo> searchInfos;

    public UserSelectedModel() {
        this.searchInfos = new ArrayList<>(4);
        // Keys are the fixed prefix plus the slot number, the same keys saveSearchInfos builds
        // from each SearchInfo's type.
        String json0 = HotelPreference.getInstance(StaticContext.getContext()).getString("hotel_search_infos_" + 0);
        String json1 = HotelPreference.getInstance(StaticContext.getContext()).getString("hotel_search_infos_" + 1);
        String json2 = HotelPreference.getInstance(StaticContext.getContext()).getString("hotel_search_infos_" + 2);
        String json3 = HotelPreference.getInstance(StaticContext.getContext()).getString("hotel_search_infos_" + 3);
        SearchInfo searchInfo0 = this.loadSearchInfo(0, json0);
        SearchInfo searchInfo1 = this.loadSearchInfo(1, json1);
        SearchInfo searchInfo2 = this.loadSearchInfo(2, json2);
        SearchInfo searchInfo3 = this.loadSearchInfo(3, json3);
        this.searchInfos.add(searchInfo0);
        this.searchInfos.add(searchInfo1);
        this.searchInfos.add(searchInfo2);
        this.searchInfos.add(searchInfo3);
        try {
            String storedVersion = HotelPreference.getInstance(StaticContext.getContext()).getAppVersion();
            // An empty stored app version is treated as a first run: the current version is
            // recorded and every loaded slot is reset.
            if (TextUtils.isEmpty(storedVersion)) {
                HotelPreference.getInstance(StaticContext.getContext()).setAppVersion(com.taobao.trip.common.Utils.AppConfigUtils.getAppVersion());
                for (SearchInfo searchInfo : this.searchInfos) {
                    if (searchInfo != null) {
                        // Empty inputs make resolveDates return today and the day after today,
                        // which is why cicoType is set to 2 here, matching the today/tomorrow rule
                        // in loadSearchInfo.
                        Pair<String, String> dates = this.resolveDates("", "");
                        searchInfo.checkinDate = dates.first;
                        searchInfo.checkoutDate = dates.second;
                        searchInfo.cicoType = "2";
                    }
                }
                // Slot 3 takes slot 0's city so both start on the same city.
                if (this.searchInfos.get(0) != null && this.searchInfos.get(3) != null) {
                    this.searchInfos.get(3).cityName = this.searchInfos.get(0).cityName;
                    this.searchInfos.get(3).cityCode = this.searchInfos.get(0).cityCode;
                }
            }
        } catch (Exception e) {
            // A failure is only printed; the slots keep whatever loadSearchInfo produced.
            e.printStackTrace();
        }
    }

    private Pair<String, String> resolveDates(String checkinDate, String checkoutDate) {
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            return (Pair) $surgeonFlag.surgeon$dispatch("3", new Object[]{this, checkinDate, checkoutDate});
        }
        // Check-in is kept only when it is non-empty and passes the isBeforeYesterday and 88-day
        // gap checks against today; otherwise it becomes today.
        String checkIn = (!InstrumentAPI.support($surgeonFlag, "5") ? !TextUtils.isEmpty(checkinDate) && !DateUtils.isBeforeYesterday(checkinDate) && !DateUtils.isDaysGapExceeding(checkinDate, DateUtils.getToday(), 88) : ((Boolean) $surgeonFlag.surgeon$dispatch("5", new Object[]{this, checkinDate})).booleanValue()) ? checkinDate : DateUtils.getToday();
        boolean isValid = !InstrumentAPI.support($surgeonFlag, "6") ? !TextUtils.isEmpty(checkoutDate) && !DateUtils.isBeforeToday(checkoutDate) && !DateUtils.isDaysGapExceeding(checkoutDate, DateUtils.getToday(), 89) : ((Boolean) $surgeonFlag.surgeon$dispatch("6", new Object[]{this, checkoutDate})).booleanValue();
        // Check-out must pass its own checks and also sort after check-in when compared as
        // strings; otherwise it becomes the day after check-in. Example: two equal valid dates
        // keep check-in and move check-out one day later; empty inputs give today and the day
        // after today.
        String checkOut = !isValid || checkoutDate.compareTo(checkIn) <= 0 ? DateUtils.getNextDay(checkIn) : checkoutDate;
        return Pair.create(checkIn, checkOut);
    }

    /**
     * searchType is both the slot index and the type that saveSearchInfos later uses for the key.
     */
    private SearchInfo loadSearchInfo(int searchType, String json) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (SearchInfo) $surgeonFlag.surgeon$dispatch("1", new Object[]{this, searchType, json});
        }
        SearchInfo targetInfo = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                targetInfo = JSON.parseObject(json, SearchInfo.class);
                if (targetInfo != null) {
                    // Parsed data counts as user data rather than a default, and type is
                    // overwritten with the slot index whatever the JSON held.
                    targetInfo.isDefault = false;
                    targetInfo.type = searchType;
                }
            } catch (Exception e) {
                // Unparseable JSON is printed and leaves targetInfo null, which sends it down the
                // default path below.
                e.printStackTrace();
            }
        }
        // A missing, non-fresh or cityless entry is replaced by a newly built SearchInfo marked
        // isDefault.
        if (targetInfo == null || !targetInfo.isFresh() || TextUtils.isEmpty(targetInfo.cityName)) {
            if (targetInfo != null && !targetInfo.isFresh()) {
                targetInfo.clearNonFreshData();
            }
            if (InstrumentAPI.support($surgeonFlag, "4")) {
                targetInfo = (SearchInfo) $surgeonFlag.surgeon$dispatch("4", new Object[]{this, searchType});
            } else {
                targetInfo = new SearchInfo();
                targetInfo.type = searchType;
                Pair<Integer, String> defCity = SearchData.getDefaultCity(searchType);
                LocationVO hotelLocationInfo = HotelUtil.getCurrentLocation();
                // currentCity stays -1 when there is no location, no city code, or a code that is
                // not an integer.
                int currentCity = -1;
                if (hotelLocationInfo != null && !TextUtils.isEmpty(hotelLocationInfo.getCityCode())) {
                    try {
                        currentCity = Integer.parseInt(hotelLocationInfo.getCityCode());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        currentCity = -1;
                    }
                }
                // currentCity2 encodes the location's region: 1 overseas, 0 domestic, -1 unknown.
                int currentCity2 = -1;
                if (currentCity > 0) {
                    currentCity2 = HotelUtil.isOverseasCity(currentCity) ? 1 : 0;
                }
                // The location is used when its region matches the slot type, or for slot 3 when
                // the location is domestic. Example: code 900123 gives region 1, so only slot 1
                // uses it; code 123 gives region 0, so slots 0 and 3 use it and slots 1 and 2 get
                // the default city.
                if ((searchType == currentCity2 || (searchType == 3 && currentCity2 == 0)) && currentCity > 0) {
                    targetInfo.cityName = hotelLocationInfo.getCity();
                    targetInfo.cityCode = currentCity;
                    targetInfo.detailAddress = hotelLocationInfo.getAddress();
                } else {
                    targetInfo.cityName = defCity.second;
                    targetInfo.cityCode = defCity.first.intValue();
                }
                targetInfo.isDefault = true;
            }
        }
        // A slot that has a detail address but a city code different from the current location's
        // is moved to the location's city, dropping address and coordinates; an unparseable
        // location code becomes city 0.
        LocationVO hotelLocationInfo = HotelUtil.getCurrentLocation();
        if (hotelLocationInfo != null &&
                !TextUtils.isEmpty(targetInfo.detailAddress) &&
                !TextUtils.equals(hotelLocationInfo.getCityCode(), String.valueOf(targetInfo.cityCode))) {
            targetInfo.detailAddress = null;
            targetInfo.longitude = null;
            targetInfo.latitude = null;
            targetInfo.cityName = hotelLocationInfo.getCity();
            targetInfo.cityCode = StringParseUtils.parseInt(hotelLocationInfo.getCityCode(), 0);
        }
        // Stored dates are re-validated on every load, so they can differ from what was saved.
        Pair<String, String> dates = this.resolveDates(targetInfo.checkinDate, targetInfo.checkoutDate);
        targetInfo.checkinDate = dates.first;
        targetInfo.checkoutDate = dates.second;
        // 入住为今天且离店为明天时 cicoType 为 "2"
        boolean isMeet = !InstrumentAPI.support($surgeonFlag, "30") ? !TextUtils.isEmpty(dates.first) && !TextUtils.isEmpty(dates.second) && TextUtils.equals(DateUtils.getToday(), dates.first) && TextUtils.equals(dates.second, DateUtils.getNextDay(DateUtils.getToday())) : ((Boolean) $surgeonFlag.surgeon$dispatch("30", new Object[]{dates.first, dates.second})).booleanValue();
        // Any other range, including a valid later one, gets type 1.
        targetInfo.cicoType = isMeet ? "2" : "1";
        // A slot without guests gets one room with two adults and an empty children list.
        if (targetInfo.guestInfo == null) {
            GuestInfo guestInfo = null;
            if (InstrumentAPI.support($surgeonFlag, "2")) {
                guestInfo = (GuestInfo) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
            } else {
                guestInfo = new GuestInfo();
                ArrayList<RoomInfo> RoomList = new ArrayList<>(1);
                RoomInfo roomInfo = new RoomInfo();
                roomInfo.adults = 2;
                roomInfo.children = new ArrayList<>(0);
                RoomList.add(roomInfo);
                guestInfo.rooms = RoomList;
            }
            targetInfo.guestInfo = guestInfo;
        }
        // Slot 1 does not keep a city that isDomesticRegion accepts; it is switched to fixed code
        // 904976, which isOverseasCity counts as overseas.
        if (searchType == 1 && HotelUtil.isDomesticRegion(targetInfo.cityCode)) {
            targetInfo.cityCode = 904976;
            targetInfo.cityName = "曼谷";
        }
        return targetInfo;
    }

    public SearchInfo getSearchInfo(int index) {
        if (InstrumentAPI.support($surgeonFlag, "11")) {
            return (SearchInfo) $surgeonFlag.surgeon$dispatch("11", new Object[]{this, index});
        }
        // Indexes 0 to 3 that fall inside the list return that slot; anything else, such as -1 or
        // 5, falls back to slot 0.
        boolean isValidIndex = !InstrumentAPI.support($surgeonFlag, "14") ? index >= 0 && index <= 3 : ((Boolean) $surgeonFlag.surgeon$dispatch("14", new Object[]{this, Integer.valueOf(index)})).booleanValue();
        if (isValidIndex && index < this.searchInfos.size()) {
            return this.searchInfos.get(index);
        }
        return this.searchInfos.get(0);
    }

    public void saveSearchInfos() {
        if (InstrumentAPI.support($surgeonFlag, "7")) {
            $surgeonFlag.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        if (this.searchInfos != null) {
            for (SearchInfo searchInfo : this.searchInfos) {
                // Each slot gets the current time as saveTime, is serialized with fastjson and
                // stored under the prefix plus its type, the key the constructor reads back.
                searchInfo.saveTime = System.currentTimeMillis();
                String infoStr = JSON.toJSONString(searchInfo);
                HotelPreference.getInstance(StaticContext.getContext()).putString(new StringBuilder().append("hotel_search_infos_").append(searchInfo.type).toString(), infoStr);
            }
        }
    }
}
