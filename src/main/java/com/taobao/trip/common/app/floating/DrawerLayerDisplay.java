/*
 * Shows and removes a global marketing view for an activity, but only when the string returned for
 * the alitrip_marketing / show_global_marketing key reads "true". Both marketing methods find
 * GlobalMarketingManger by its full name at run time, take its singleton from a static getInstance
 * and call show or remove on it by reflection, so this class has no compile-time link to that
 * manager.
 */
package com.taobao.trip.common.app.floating;

import android.app.Activity;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.lang.reflect.Method;

public class DrawerLayerDisplay implements FloatingLayerDisplay {
    // Hotpatch hook; calls are dispatched through it when a patch is installed
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void display(final Activity activity, final String spmCnt) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, activity, spmCnt});
            return;
        }
    }

    @Override
    public void remove(final Activity activity, final String spmCnt) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            $surgeonFlag.surgeon$dispatch("2", new Object[]{this, activity, spmCnt});
            return;
        }
    }



    /**
     * Show Marketing View
     */
    public void showMarketingView(final String bottomSpmCnt, final String unregisterSpm, final Activity activity) {
        // Instance methods pass this as the first dispatched argument, then the parameters in
        // order, and each method has its own index string.
        if (InstrumentAPI.support($surgeonFlag, "3")) {
            $surgeonFlag.surgeon$dispatch("3", new Object[]{this, bottomSpmCnt, unregisterSpm, activity});
            return;
        }
        // The value is trimmed and compared ignoring case, so " TRUE " enables the view, while
        // "false", "yes" or an empty string returns at once without touching the manager.
        String globalMarketing = UniApi.a().f("alitrip_marketing", "show_global_marketing", "false");
        if (!"true".equalsIgnoreCase(globalMarketing.trim())) {
            return;
        }
        UniApi.c().d("DrawerLayerDisplay", "###showMarketingView in common...");
        try {
            Class clazz = Class.forName("com.taobao.trip.businesslayout.marketing.GlobalMarketingManger");
            Method instance = clazz.getDeclaredMethod("getInstance");
            // getInstance is static, so invoke takes a null receiver; a null result skips the call
            // and nothing is shown.
            Object marketingManger = instance.invoke(null);

            if (marketingManger != null) {
                // The lookup must match show(Activity, String, String) exactly; any other
                // signature throws NoSuchMethodException, which lands in the catch below.
                Method show = clazz.getDeclaredMethod("show", new Class[]{Activity.class, String.class, String.class});
                show.invoke(marketingManger, activity, bottomSpmCnt, unregisterSpm);
            }

        } catch (Exception e) {
            Log.w("StackTrace", e);
            UniApi.c().d("DrawerLayerDisplay", "###showMarketingView Exception = " + e.getLocalizedMessage());
        }
    }

    public void removeMarketingView(final String bottomSpmCnt, final Activity activity) {
        if (InstrumentAPI.support($surgeonFlag, "4")) {
            $surgeonFlag.surgeon$dispatch("4", new Object[]{this, bottomSpmCnt, activity});
            return;
        }
        String globalMarketing = UniApi.a().f("alitrip_marketing", "show_global_marketing", "false");
        if (!"true".equalsIgnoreCase(globalMarketing.trim())) {
            return;
        }
        UniApi.c().d("DrawerLayerDisplay", "###showMarketingView in common...");
        try {
            Class clazz = Class.forName("com.taobao.trip.businesslayout.marketing.GlobalMarketingManger");
            Method instance = clazz.getDeclaredMethod("getInstance");
            Object marketingManger = instance.invoke(null);

            if (marketingManger != null) {
                // Only bottomSpmCnt is handed on, and remove is looked up as remove(Activity,
                // String) on the same singleton.
                Method remove = clazz.getDeclaredMethod("remove", Activity.class, String.class);
                remove.invoke(marketingManger, activity, bottomSpmCnt);
            }
        } catch (Exception e) {
            Log.w("StackTrace", e);
            UniApi.c().d("DrawerLayerDisplay", "###showMarketingView Exception = " + e.getLocalizedMessage());
        }

    }
}
