/*
 * Classifies numeric area codes and resolves the user's location for hotel features. The two
 * region checks do not cover every code between them. Below 900000, isDomesticRegion is true only
 * in the three listed ranges or for 100035, so a code such as 330100 gets false from both checks.
 */
package com.taobao.trip.hotel.userData;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.cityselect.modules.hotel.HotelLocationManager;

import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;

public class HotelUtil {
    // Hot-patch hook: a patched method id is dispatched through it instead of running the body below.
    private static transient ISurgeon $surgeonFlag;

    /**
     * The checks run in order, and codes of 900000 and above are rejected first, so this never
     * agrees with isOverseasRegion.
     */
    public static boolean isDomesticRegion(int areaCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (Boolean) surgeon.surgeon$dispatch("1", new Object[]{areaCode});
        }

        if (areaCode >= 900000) {
            return false;
        } else if (areaCode >= 810000 && areaCode < 820000) { // 香港
            return true;
        } else if (areaCode >= 820000 && areaCode < 830000) { // 澳门
            return true;
        } else if (areaCode >= 710000 && areaCode < 720000) { // 台湾
            return true;
        } else if (areaCode == 100035) {
            return true;
        }
        return false;
    }

    public static boolean isOverseasRegion(int areaCode) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return (Boolean) surgeon.surgeon$dispatch("2", new Object[]{areaCode});
        }
        return areaCode >= 900000;
    }

    /**
     * This prefers the hotel location manager's value and falls back to the general manager's last
     * location. It returns null if the fallback also gives null.
     */
    public static LocationVO getCurrentLocation() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "13")) {
            return (LocationVO) surgeon.surgeon$dispatch("13", new Object[0]);
        }
        LocationVO location = HotelLocationManager.getInstance().getLocation();
        if (null == location) {
            location = LocationManager.getInstance().getLastLocation();
        }
        return location;
    }
}
