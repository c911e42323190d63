/*
 * After launch, casts the context to Application and passes it with two nulls to
 * AVFSAdapterManager.g().c, then logs under the InitBaseMode tag. A non-Application context makes
 * the cast throw.
 */
package com.taobao.trip.launcher.startup;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.taobao.alivfsadapter.AVFSAdapterManager;
import com.taobao.trip.common.util.AppLaunchedCallback;

public class InitAlivfsWork extends AppLaunchedCallback {
    @Override
    public void execute(Context application) {
        Application app = (Application) application;
        AVFSAdapterManager.g().c(app, null, null);
        Log.d("InitBaseMode", "InitAlivfsWork");
    }
}
