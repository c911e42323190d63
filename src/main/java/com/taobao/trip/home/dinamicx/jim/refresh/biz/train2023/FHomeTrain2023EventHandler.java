package com.taobao.trip.home.dinamicx.jim.refresh.biz.train2023;

import android.app.Activity;
import android.os.Bundle;

import com.taobao.trip.common.app.router.NavHelper;
import com.taobao.trip.commonbusiness.cityselect.modules.train.TrainCSProxy;
import com.taobao.trip.train.ui.calendar.CalendarJumpUtils;

/**
 * Opens the pickers of the home train card; their results come back to the recommend tab under
 * 1100 (departure), 1101 (arrival) and 1102 (date).
 */
public class FHomeTrain2023EventHandler {
    public static final int REQUEST_CODE_DEP = 1100;
    public static final int REQUEST_CODE_ARR = 1101;
    public static final int REQUEST_CODE_DATE = 1102;

    public static void openCalendar(Activity activity, String spmName) {
        if (activity == null) {
            return;
        }
       String date = FHomeTrain2023RefreshHelper.getNaviData().getString("departDate");
        Bundle bundle = CalendarJumpUtils.buildArguments(date, 0, "");
        bundle.putString("spm_name", spmName);
        NavHelper.openPageForResult(activity, CalendarJumpUtils.getBizName(), bundle, REQUEST_CODE_DATE);
    }

    /**
     * stationType "arr" picks the arrival station, anything else the departure station; current
     * is the station shown.
     */
    public static void openCitySelect(Activity activity, String stationType, String current, String spmName) {
        if (activity == null) {
            return;
        }
        boolean arrival = "arr".equalsIgnoreCase(stationType);
        Bundle bundle = new Bundle();
        bundle.putInt("ad_city_type", arrival ? 1 : 0);
        bundle.putString("station_name", current);
        bundle.putString("spm_name", spmName);
        NavHelper.openPageForResult(activity, TrainCSProxy.getNavPageName(), bundle, arrival ? REQUEST_CODE_ARR : REQUEST_CODE_DEP);
    }
}
