package com.taobao.trip.launcher.startup;

import android.content.Context;

import com.taobao.trip.common.util.AppLaunchedCallback;

import mivevan.android.logger.InitTouchTask;

/**
 * Start-up step that initialises the touch monitor that logs taps on every window; the work is InitTouchTask's.
 */
public class InitTouchMonitor extends AppLaunchedCallback {

    @Override
    public void execute(Context context) {
        new InitTouchTask().execute(context);
    }
}
