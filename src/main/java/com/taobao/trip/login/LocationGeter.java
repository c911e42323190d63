/*
 * Formats the last known location as "longitude,latitude", or returns null when getLastLocation
 * returns null.
 */
package com.taobao.trip.login;

import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;

public class LocationGeter {


    public static String getLocation() {
        LocationVO lo = LocationManager.getInstance().getLastLocation();
        if (lo != null) {
            return lo.getLongtitude()+","+lo.getLatitude();
        }
        return null;
    }
}
