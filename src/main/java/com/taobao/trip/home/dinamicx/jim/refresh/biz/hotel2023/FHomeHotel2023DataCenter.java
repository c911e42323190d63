/*
 * Holds a process-wide cached hotel search model for the home page plus two static flags, changed
 * and enabled, behind getters and setters. getSearchDataModel returns the cache, building it on
 * first use from the common hotel search data of the home-page business type.
 * loadSearchDataModel(true) discards the cache and rebuilds it. The flags are only stored here,
 * starting as changed false and enabled true, and a patch registered with InstrumentAPI may take
 * over any call before the stored state is touched.
 */
package com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.crossbusiness.hotel.commondata.HotelCommonSearchData;
import com.taobao.trip.crossbusiness.hotel.commondata.HotelCommonSearchDataManager;
import com.taobao.trip.crossbusiness.hotel.commondata.HotelCommonSearchDataModel;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.model.FHomeHotelSearchDataModel;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.util.FHomeHotelDataExchangeUtil;

public class FHomeHotel2023DataCenter {
    private static transient ISurgeon $surgeonFlag = null;
    /**
     * Static state shared by every caller; loadSearchDataModel never resets these flags, only the
     * setters change them.
     */
    private static boolean changed = false;
    private static boolean enabled = true;
    private static FHomeHotelSearchDataModel searchDataModel = null;

    public static FHomeHotelSearchDataModel getSearchDataModel() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (FHomeHotelSearchDataModel) surgeon.surgeon$dispatch("5", new Object[0]);
        }
        // Non-forced load, so repeated calls return the same cached instance until someone forces
        // a reload.
        return loadSearchDataModel(false);
    }

    public static boolean isChanged() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "3") ? ((Boolean) surgeon.surgeon$dispatch("3", new Object[0])).booleanValue() : changed;
    }

    public static boolean isEnabled() {
        ISurgeon surgeon = $surgeonFlag;
        return InstrumentAPI.support(surgeon, "1") ? ((Boolean) surgeon.surgeon$dispatch("1", new Object[0])).booleanValue() : enabled;
    }

    public static FHomeHotelSearchDataModel loadSearchDataModel(boolean forceReload) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            return (FHomeHotelSearchDataModel) surgeon.surgeon$dispatch("6", new Object[]{Boolean.valueOf(forceReload)});
        }
        if (forceReload) {
            searchDataModel = null;
        }
        if (searchDataModel == null) {
            // The empty model is cached before it is filled, so when no common data exists or no
            // entry matches the city type, that empty model is returned and kept until a forced
            // reload.
            searchDataModel = new FHomeHotelSearchDataModel();
            HotelCommonSearchDataModel commonSearchDataModel = HotelCommonSearchDataManager.getSearchDataModel(HotelCommonSearchDataManager.HotelCommonBizType.HOTEL_BIZ_TYPE_HOME_PAGE);
            if (commonSearchDataModel != null) {
                HotelCommonSearchData.HotelCommonCityType hotelCommonCityType = commonSearchDataModel.hotelCommonCityType;
                HotelCommonSearchData.HotelCommonCityType domesticType = HotelCommonSearchData.HotelCommonCityType.HOTEL_CITY_TYPE_DOMESTIC;
                // Fall back to domestic when the stored type is neither domestic nor global
                if ((hotelCommonCityType != domesticType) && (hotelCommonCityType != HotelCommonSearchData.HotelCommonCityType.HOTEL_CITY_TYPE_GLOBAL)) {
                    hotelCommonCityType = domesticType;
                }
                // Only the first entry whose city type equals the chosen one is copied, after
                // which the method returns; for example a stored type other than domestic or
                // global makes the loop look for the domestic entry.
                for (int i = 0; i < commonSearchDataModel.hotelCommonSearchDataList.size(); i++) {
                    if (hotelCommonCityType == commonSearchDataModel.hotelCommonSearchDataList.get(i).hotelCityType) {
                        HotelCommonSearchData hotelCommonSearchData = commonSearchDataModel.hotelCommonSearchDataList.get(i);
                        if (hotelCommonSearchData != null) {
                            FHomeHotelDataExchangeUtil.copySearchData(hotelCommonSearchData, searchDataModel);
                        }
                        return searchDataModel;
                    }
                }
            }
        }
        return searchDataModel;
    }

    public static void setChanged(boolean value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{Boolean.valueOf(value)});
            return;
        }
        changed = value;
    }

    public static void setEnabled(boolean value) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{Boolean.valueOf(value)});
            return;
        }
        enabled = value;
    }
}
