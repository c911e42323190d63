package com.zenvelix.android.performance.config;

import android.content.Context;

import com.taobao.trip.common.util.AppLaunchedCallback;
import com.zenvelix.android.performance.PagePerformanceKit;

/**
 * Start-up step that sets up the page performance kit: its config plugins, request interceptor,
 * block monitor and caches.
 */
public class PerformanceLaunchCallback extends AppLaunchedCallback {

    @Override
    public void execute(Context context) {
        PagePerformanceKit.getInstance();
    }
}
