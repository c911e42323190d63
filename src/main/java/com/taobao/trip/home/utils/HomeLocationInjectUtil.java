package com.taobao.trip.home.utils;

import android.content.Context;

import com.taobao.trip.home.dinamicx.utils.HomeLocationUtils;

import mivevan.android.location.LocationVO;

/**
 * Makes a newly got location the one the home requests send.
 */
public class HomeLocationInjectUtil {

    public static void inject(Context context, LocationVO locationVO) {
        if (locationVO == null) {
            return;
        }
        HomeLocationUtils.getInstance().updateLocation(locationVO);
    }
}
