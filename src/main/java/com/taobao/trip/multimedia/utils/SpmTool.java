/*
 * Finds a page's spm string for a context, starting from the Activity returned by
 * ViewContextUtils.a(context). It tries sources in a fixed order, each only while the value so far
 * is empty: the BaseActivity's page spm, then the current fragment of a FragmentActivity if that
 * fragment is a TripBaseFragment, then the active fragment of a TripBaseActivity. When every
 * source is empty, the body returns "UNKNOW_PAGE", so it never returns null or an empty string.
 */
package com.taobao.trip.multimedia.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.app.BaseActivity;
import com.taobao.trip.common.app.FragmentUtils;
import com.taobao.trip.common.app.TripBaseActivity;
import com.taobao.trip.common.app.TripBaseFragment;

import mivevan.android.appcompat.asyncview.ViewContextUtils;
import mivevan.android.page.BaseFragmentActivity;

public class SpmTool {
    private static transient ISurgeon $surgeonFlag;


    public static String getPageSpm(Context context) {
        ISurgeon incrementalChange = $surgeonFlag;
        if (InstrumentAPI.support(incrementalChange, "1")) {
            return (String) incrementalChange.surgeon$dispatch("1", new Object[]{context});
        }
        String spm = null;
        // If this is null, every instanceof check below fails and the fallback value is returned.
        Activity act = ViewContextUtils.a(context);

        if (act instanceof BaseActivity) {
            spm = ((BaseActivity) act).getPageSpmCnt();

        }
        if (TextUtils.isEmpty(spm)) {
            if (act instanceof BaseFragmentActivity) {
            }
        }

        // FragmentUtils.getCurrentFragment is tried before TripBaseActivity.getActiveFragment, so
        // an activity that matches both checks takes the first non-empty spm from this step.
        if (TextUtils.isEmpty(spm) && act instanceof FragmentActivity) {

            Fragment fragment = FragmentUtils.getCurrentFragment((FragmentActivity) act);
            if (fragment != null && (fragment instanceof TripBaseFragment)) {
                spm = ((TripBaseFragment) fragment).getSpmCnt();
            }
        }

        if (TextUtils.isEmpty(spm) && act instanceof TripBaseActivity) {

            TripBaseFragment fragment =  ((TripBaseActivity) act).getActiveFragment();
            if (fragment != null) {
                spm = fragment.getSpmCnt();
            }
        }

        if (TextUtils.isEmpty(spm)){
            spm = "UNKNOW_PAGE";
        }

        return spm;
    }
}
