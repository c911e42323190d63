package com.taobao.trip.launcher.startup;

import android.content.Context;

import com.taobao.trip.common.util.AppLaunchedCallback;

import mivevan.android.appcompat.CodeFlowTracker;

/**
 * Idle-time step that marks the end of the launch in the code flow trace, so that the trace
 * tells start-up code from later code.
 */
public class InitCodeTrackWork extends AppLaunchedCallback {

    @Override
    public void execute(Context context) {
        CodeFlowTracker.getInstance().track("InitCodeTrackWork");
    }
}
