/*
 * Routes every home-page navigation call into one openPage path. Overloads without a view go
 * straight to it; those with a view go through navigateWithTrack, which records the click with
 * HomeTrackHelper and then opens the page. openPage puts the spm into the args Bundle as spm-url
 * and hands it to NavHelper, with or without a transition.
 */
package com.taobao.trip.home.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.trip.common.app.router.NavHelper;

import mivevan.android.uniapi.UniApi;

/**
 * Navigation from the home page: opens a url or page name, passing the spm of the clicked item
 * as spm-url, and where a view is given tracks the click first.
 */
public class HomeNavUtils {
    private static final String TAG = "HomeNavUtils";

    public static void openPage(Context context, String url, String trackName, String spm) {
        openPage(context, url, trackName, spm, null, null);
    }

    public static void openPage(Context context, String url, String trackName, String spm, Bundle bundle, NavHelper.Anim anim) {
        // A null context or an empty url stops here with only a warning, so nothing is opened;
        // trackName is used by openPage only in this log line.
        if (context == null || TextUtils.isEmpty(url)) {
            UniApi.getLogger().w(TAG, "openPage without context or url, trackName=" + trackName);
            return;
        }
        // A Bundle the caller passes in is reused and changed in place; a new one is made only
        // when none is given.
        Bundle args = bundle == null ? new Bundle() : bundle;
        // An spm-url the caller already put in the bundle wins over the spm argument, so a
        // caller's value is never overwritten.
        if (!TextUtils.isEmpty(spm) && !args.containsKey("spm-url")) {
            args.putString("spm-url", spm);
        }
        if (anim == null) {
            NavHelper.openPage(context, url, args);
        } else {
            NavHelper.openPage(context, url, args, anim);
        }
    }

    public static void openUrl(Context context, String url, String trackName, String spm) {
        openPage(context, url, trackName, spm, null, null);
    }

    public static void openUrl(View view, Context context, String url, String trackName, String spm, JSONObject trackArgs) {
        navigateWithTrack(view, context, url, trackName, spm, trackArgs);
    }

    public static void openUrlWithActivity(Activity activity, String url, String trackName, String spm) {
        openPage(activity, url, trackName, spm, null, null);
    }

    public static void openUrlWithClickTrack(View view, Context context, String url, String trackName, String spm, JSONObject trackArgs) {
        navigateWithTrack(view, context, url, trackName, spm, trackArgs);
    }

    public static void navigate(Context context, String url, String trackName, String spm, Bundle bundle, NavHelper.Anim anim) {
        openPage(context, url, trackName, spm, bundle, anim);
    }

    public static void navigate(View view, Context context, String url, String trackName, String spm, JSONObject trackArgs) {
        navigateWithTrack(view, context, url, trackName, spm, trackArgs);
    }

    /**
     * Tracking happens before opening, and only when a view is given; with a null view this acts
     * like openUrl without tracking.
     */
    public static void navigateWithTrack(View view, Context context, String url, String trackName, String spm, JSONObject trackArgs) {
        if (view != null) {
            HomeTrackHelper.trackClick(view, trackName, spm, trackArgs);
        }
        openPage(context, url, trackName, spm, null, null);
    }
}
