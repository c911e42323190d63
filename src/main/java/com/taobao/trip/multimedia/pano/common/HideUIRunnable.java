/*
 * Hides three views and, when the device is judged to have a navigation bar, asks the hosting
 * Activity's window to hide that bar 100 ms later. run() sets the views to GONE, then calls
 * hasNavigationBar() with the first view's context. Only when that context is an Activity does it
 * post a nested Runnable on the first view, and that Runnable casts the same context again when it
 * fires. Each method first asks InstrumentAPI whether its key is supported; if so, it hands the
 * call to surgeon$dispatch and skips its own body.
 */
package com.taobao.trip.multimedia.pano.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.common.utils.SystemProperties;
import mivevan.android.uniapi.UniApi;

/**
* @Description: 隐藏view，并通过延时任务对navigatebar进行隐藏处理
*/

public class HideUIRunnable implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    /**
     * thirdView is optional: run() null-checks only it before hiding.
     */
    private View firstView, secondView, thirdView;

    public HideUIRunnable(View first, View second, View three) {
        this.firstView = first;
        this.secondView = second;
        this.thirdView = three;
    }

    private boolean hasNavigationBar(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            return ((Boolean) surgeon.surgeon$dispatch("2", new Object[] { this, context })).booleanValue();
        }
        Resources rs = context.getResources();
        // The starting value comes from the framework's config_showNavigationBar boolean resource;
        // an identifier of 0 means the resource is absent, so the default is false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavigationBar = id > 0 ? rs.getBoolean(id) : false;
        try {
            // check override flag
            String navBarOverride = SystemProperties.b("qemu.hw.mainkeys", "");
            // The property overrides the resource: "1" forces false and "0" forces true. Any other
            // value, including the empty default, keeps the resource result.
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            // A failure while reading the property is logged, and the resource-based result is
            // still returned.
            UniApi.c().e("multimedia", e.toString());
        }
        return hasNavigationBar;
    }

    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[] { this });
            return;
        }
        firstView.setVisibility(View.GONE);
        secondView.setVisibility(View.GONE);
        if (thirdView != null) {
            thirdView.setVisibility(View.GONE);
        }
        try {
            // The instanceof test guards the cast in the delayed Runnable, and any exception from
            // this block is caught and logged below.
            if (firstView != null && firstView.getContext() != null && hasNavigationBar(firstView.getContext()) && firstView.getContext() instanceof Activity) {
                // The hide request runs 100 ms later on the thread that handles firstView's posted
                // messages, not during this call.
                firstView.postDelayed(new Runnable() {
                    private static transient ISurgeon $surgeonFlag;

                    @Override
                    public void run() {
                        ISurgeon surgeon = $surgeonFlag;
                        if (InstrumentAPI.support(surgeon, "1")) {
                            surgeon.surgeon$dispatch("1", new Object[] { this });
                            return;
                        }
                        ((Activity)firstView.getContext()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                    }
                }, 100);
            }
        } catch (Exception e) {
            UniApi.c().e("multimedia", e.toString());
        }
    }
}
