package com.taobao.trip.launcher.startup;

import android.content.Context;

import com.taobao.trip.common.util.AppLaunchedCallback;

import mivevan.android.fcache.InitFCacheTask;

/**
 * Start-up step that initialises the offline resource cache; the work is InitFCacheTask's.
 */
public class InitFCacheNewWork extends AppLaunchedCallback {

    @Override
    public void execute(Context context) {
        new InitFCacheTask().execute(context);
    }
}
