/*
 * Calls PrefetchManager.getInstance() during startup and discards the result, so any setup inside
 * that accessor runs at launch.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;

import com.taobao.trip.common.util.AppLaunchedCallback;

import mivevan.android.mtop.prefetch.PrefetchManager;

public class InitPrefetchManagerWork extends AppLaunchedCallback {
    @Override
    public void execute(final Context context) {
        long s = System.currentTimeMillis();
        PrefetchManager.getInstance();
    }
}
