package com.taobao.trip.launcher.startup;

import android.content.Context;

import com.taobao.trip.common.util.AppLaunchedCallback;

import mivevan.android.tracker.InitUserTrackerTask;

/**
 * Start-up step that initialises the user tracker (UT analytics); the work is InitUserTrackerTask's.
 */
public class InitUTTask extends AppLaunchedCallback {

    @Override
    public void execute(Context context) {
        new InitUserTrackerTask().execute(context);
    }
}
