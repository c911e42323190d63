/*
 * Calls getTtid() on UniApi's environment during startup and discards the value, so that lookup
 * happens at launch.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;

import com.taobao.trip.common.util.AppLaunchedCallback;

import mivevan.android.uniapi.UniApi;

public class InitPrepareWork extends AppLaunchedCallback {
    @Override
    public void execute(Context context) {

        UniApi.getEnv().getTtid();
    }
}
