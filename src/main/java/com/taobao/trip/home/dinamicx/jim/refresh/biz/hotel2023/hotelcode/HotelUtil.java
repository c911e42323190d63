/*
 * Classifies hotel city codes as domestic or overseas, reconciles a city type with its code, and
 * writes the labels for a domestic/overseas tab pair into a Bundle. isOverseasCity relies on
 * getCityTypeByCode, which queries the local domestic hotel city table and treats any code it
 * cannot find, or a failed query, as overseas. normalizeCityType uses a numeric threshold on the
 * code instead of the table. Every method first offers the call to the static instrumentation hook
 * and returns its result when that method's id is supported.
 */
package com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.hotelcode;

import android.os.Bundle;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonservice.db.bean.TripDomesticHotelCity;
import com.taobao.trip.commonservice.impl.db.TripDomesticHotelCityManager;
import com.taobao.trip.crossbusiness.hotel.commondata.HotelCommonSearchData;

import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

public class HotelUtil {
    /**
     * Static hook checked at the top of each method; the string id passed to InstrumentAPI.support
     * selects which method body it may replace.
     */
    private static transient ISurgeon $surgeonFlag;

    public static boolean isOverseasCity(int cityCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return ((Boolean) surgeon.surgeon$dispatch("1", new Object[]{Integer.valueOf(cityCode)})).booleanValue();
        }
        // Any type other than DOMESTIC counts as overseas, so a code missing from the domestic
        // table, or a lookup that threw, yields true.
        return getCityTypeByCode(cityCode) != SearchData.DOMESTIC;
    }

    public static void putTabTitles(Bundle bundle) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{bundle});
            return;
        }
        // The left tab covers domestic cities including Hong Kong, Macao and Taiwan; the right tab
        // is overseas.
        bundle.putString("tab_left", "国内(含港澳台)");
        bundle.putString("tab_right", "海外");
    }

    public static HotelCommonSearchData.HotelCommonCityType normalizeCityType(int cityCode, HotelCommonSearchData.HotelCommonCityType hotelCommonCityType) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            return (HotelCommonSearchData.HotelCommonCityType) surgeon.surgeon$dispatch("4", new Object[]{Integer.valueOf(cityCode), hotelCommonCityType});
        }
        // A second id, 5, lets the hook replace only the overseas-code test while the rest of the
        // decision still runs here.
        ISurgeon codeSurgeon = $surgeonFlag;
        boolean overseasCode;
        if (InstrumentAPI.support(codeSurgeon, "5")) {
            overseasCode = ((Boolean) codeSurgeon.surgeon$dispatch("5", new Object[]{Integer.valueOf(cityCode)})).booleanValue();
        } else {
            // City codes from 900000 upwards belong to overseas cities.
            overseasCode = cityCode >= 900000;
        }
        // A code at or above the threshold forces OVERSEAS. Otherwise the supplied type is kept
        // unless it claims OVERSEAS, which a lower code contradicts, so that falls back to
        // DOMESTIC. Examples: 900001 with DOMESTIC gives OVERSEAS, 110100 with OVERSEAS gives
        // DOMESTIC, and 110100 with SINGLE_NIGHT stays SINGLE_NIGHT. A null type with a low code
        // is returned as null.
        if (overseasCode) {
            return SearchData.OVERSEAS;
        }
        if (hotelCommonCityType != SearchData.OVERSEAS) {
            return hotelCommonCityType;
        }
        return SearchData.DOMESTIC;
    }

    public static HotelCommonSearchData.HotelCommonCityType getCityTypeByCode(int cityCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (HotelCommonSearchData.HotelCommonCityType) surgeon.surgeon$dispatch("2", new Object[]{Integer.valueOf(cityCode)});
        }
        // Stays null when the lookup throws, which the check below turns into OVERSEAS.
        TripDomesticHotelCity tripDomesticHotelCity = null;
        ISurgeon lookupSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(lookupSurgeon, "3")) {
            tripDomesticHotelCity = (TripDomesticHotelCity) lookupSurgeon.surgeon$dispatch("3", new Object[]{Integer.valueOf(cityCode)});
        } else {
            try {
                // A new manager is built from the application context on each call and released
                // after the query.
                TripDomesticHotelCityManager tripDomesticHotelCityManager = new TripDomesticHotelCityManager(StaticContext.getApplication().getBaseContext());
                // The table is queried with the code as text, e.g. 110100 becomes "110100".
                tripDomesticHotelCity = tripDomesticHotelCityManager.selectCityByCityCode(String.valueOf(cityCode));
                tripDomesticHotelCityManager.release();
            } catch (Exception e) {
                UniApi.getLogger().w("Stacktrace", e);
            }
        }
        // Only a row found in the domestic table means DOMESTIC.
        if (tripDomesticHotelCity != null) {
            return SearchData.DOMESTIC;
        }
        return SearchData.OVERSEAS;
    }
}
