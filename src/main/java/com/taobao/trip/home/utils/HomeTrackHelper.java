/*
 * Sends home-page click and exposure tracking events. Each event's own arguments are merged with a
 * shared set of common arguments, and one page prefix in the SPM is rewritten before reporting.
 * Clicks get a default event name and tag the common arguments with the current tab. Each
 * exposure's final SPM is also handed to the render monitor's consumeSpm.
 */
package com.taobao.trip.home.utils;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.fliggydinamicx.utils.ExposureUtils;
import com.taobao.trip.home.dinamicx.jim.monitor.render.FHomeViewRenderMonitor;
import com.taobao.trip.home.innertab.TabUIManager;
import com.taobao.trip.home.innertab.destination.utils.TrackArgsUtil;
import com.taobao.trip.home.ut.UTUtil;

import mivevan.android.uniapi.UniApi;

public class HomeTrackHelper {

    /**
     * Shared by all tracking calls and replaced wholesale by setCommonArgs; trackClick writes the
     * current tab name into it, so later exposures carry that value too.
     */
    private static JSONObject commonArgs;

    public static void setCommonArgs(JSONObject args) {
        commonArgs = args;
    }

    public static void trackClick(View view, String event, String spm, JSONObject args) {
        if (commonArgs == null) {
            commonArgs = new JSONObject();
        }
        commonArgs.put("client_cur_home_tab_type", TabUIManager.getInstance().getCurrentTabName());
        JSONObject jsonObject = TrackArgsUtil.mergeBizArgs(args, commonArgs);
        UTUtil.trackClick(view, TextUtils.isEmpty(event) ? "home_click" : event, transformSpm(spm), jsonObject);
    }

    public static void trackExposure(String spm, View view, JSONObject args) {
        // Unlike trackClick, this does not create commonArgs, so it may be null here if neither
        // setCommonArgs nor trackClick has run.
        JSONObject jsonObject = TrackArgsUtil.mergeBizArgs(args, commonArgs);
        final String realSPM = transformSpm(spm);
        ExposureUtils.reportExposure(realSPM, view, jsonObject);
        //收集Spm曝光数据
        FHomeViewRenderMonitor.getInstance().consumeSpm(realSPM);
    }

    public static void trackManualExposure(String spm, long exposureTime, JSONObject args) {
        JSONObject jsonObject = TrackArgsUtil.mergeBizArgs(args, commonArgs);
        final String realSPM = transformSpm(spm);
        HomeManualExposureUtils.postExposure(realSPM, exposureTime, jsonObject);
        FHomeViewRenderMonitor.getInstance().consumeSpm(realSPM);
    }

    public static String transformSpm(String spm) {
        if (TextUtils.isEmpty(spm)) {
            return spm;
        }
        // 181.9476855 开头的埋点需要转换pageid
        if (spm.startsWith("181.9476855")) {
            // replace swaps every occurrence, so 181.9476855.a.b becomes 181.43989875.a.b; null or
            // empty input was already returned unchanged above.
            final String afterSPM = spm.replace("181.9476855", "181.43989875");
            final String logTips = "transformSpm before spm: " + spm + " after spm: " + afterSPM;
            UniApi.getLogger().w("HomeTrackHelper", logTips);
            return afterSPM;
        }
        return spm;
    }

}
