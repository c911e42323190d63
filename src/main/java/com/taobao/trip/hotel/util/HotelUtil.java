/*
 * City-code helpers for the search slots: an overseas test by threshold, plus location and
 * domestic-region lookups passed through to the same-named class in the userData package.
 */
package com.taobao.trip.hotel.util;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class HotelUtil {
    private static transient ISurgeon $surgeonFlag;

    public static boolean isOverseasCity(int cityCode) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return ((Boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{Integer.valueOf(cityCode)})).booleanValue();
        }
        // Codes of 900000 and above count as overseas, so 904976 is overseas and 899999 is not;
        // UserSelectedModel uses this to choose which slot the location fills.
        return cityCode >= 900000;
    }

    /** The current location, as the search slots see it. */
    public static mivevan.android.location.LocationVO getCurrentLocation() {
        return com.taobao.trip.hotel.userData.HotelUtil.getCurrentLocation();
    }

    public static boolean isDomesticRegion(int areaCode) {
        return com.taobao.trip.hotel.userData.HotelUtil.isDomesticRegion(areaCode);
    }
}
