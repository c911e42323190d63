package com.taobao.trip.launcher.startup;

import android.app.Application;

import mivevan.android.apm.InitApmTask;

/**
 * Starts performance monitoring once the launch has begun; the work is InitApmTask's, which runs
 * at most once per process.
 */
public class InitAPM {

    public static void init(Application application) {
        new InitApmTask().execute(application);
    }
}
