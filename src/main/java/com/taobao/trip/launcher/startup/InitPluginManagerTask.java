package com.taobao.trip.launcher.startup;

import android.content.Context;

import com.taobao.trip.common.util.AppLaunchedCallback;

import mivevan.android.dynamicfeature.InitDynamicFeatureTask;

/**
 * Start-up step of the plug-in framework: the dynamic feature modules are set up by
 * InitDynamicFeatureTask.
 */
public class InitPluginManagerTask extends AppLaunchedCallback {

    @Override
    public void execute(Context context) {
        new InitDynamicFeatureTask().execute(context);
    }
}
