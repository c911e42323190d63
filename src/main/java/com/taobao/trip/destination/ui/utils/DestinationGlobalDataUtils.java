package com.taobao.trip.destination.ui.utils;

import mivevan.android.location.LocationManager;
import mivevan.android.location.LocationVO;

/**
 * The location the destination pages request with, taken from the latest fix of the location
 * service, and the theme the destination pages use.
 */
public class DestinationGlobalDataUtils {
    /** Longitude, latitude and city the destination theme is requested for (ThemeManager.request). */
    public static volatile Double themeBiz;
    public static volatile Double themeScene;
    public static volatile String themeDestId;
    public static volatile String cityCode;
    public static volatile String cityName;
    public static volatile Double latitude;
    public static volatile Double longitude;

    /**
     * Reads the latest location; a missing location keeps the values known so far.
     */
    public static void refreshLocation() {
        LocationVO location = LocationManager.getInstance().getLatestLocation();
        if (location == null) {
            return;
        }
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        cityCode = location.getCityCode();
        cityName = location.getCity();
    }

    /**
     * Refreshes the location and the destination the theme is requested for.
     */
    public static void refresh() {
        refreshLocation();
        themeBiz = longitude;
        themeScene = latitude;
        themeDestId = cityCode;
    }
}
