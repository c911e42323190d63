/*
 * A launch callback that passes the application context to XState.d when fired.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;

import com.taobao.trip.common.util.AppLaunchedCallback;

import mtopsdk.xstate.XState;

public class InitXState extends AppLaunchedCallback {
    @Override
    public void execute(Context application) {
        XState.d(application);
    }
}
