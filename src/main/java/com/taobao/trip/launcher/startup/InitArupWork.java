/*
 * Configures the uploader library after launch. It stores the context in UploaderGlobal, maps the
 * current state to an env mode and registers the app key under that mode. It then installs an
 * UploaderDependencyImpl built from a ZenvelixUploaderEnvironment set to the same mode.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;

import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.utils.ZenvelixUploaderEnvironment;
import com.uploader.export.UploaderGlobal;
import com.uploader.portal.UploaderDependencyImpl;

import app.util.UniApiStateHelper;

import mivevan.android.environment.EnvConstant;
import mivevan.android.uniapi.UniApi;

public class InitArupWork extends AppLaunchedCallback {

    @Override
    public void execute(Context context) {
        UniApi.b();
        UploaderGlobal.setContext(context);
        int appEnvMode = 0;
        // This mapping differs from InitAccsNewWork: PRECAST gives 1 and DAILY2 gives 2, but DAILY
        // gives 0, like release. For example, a DAILY state registers the app key under mode 0.
        // The state code must index within EnvConstant.values().
        switch (EnvConstant.values()[UniApiStateHelper.currentStateCode()]) {
            case PRECAST:
                appEnvMode = 1;
                break;
            case DAILY2:
                appEnvMode = 2;
                break;
            case DAILY:
                appEnvMode = 0;
                break;
            default:
                appEnvMode = 0;
                break;
        }
        // putElement and setEnvironment receive the same mode, so the key entry and the
        // environment handed to the dependency agree.
        UploaderGlobal.putElement(appEnvMode, UniApi.b().getAppKey());
        ZenvelixUploaderEnvironment environment = new ZenvelixUploaderEnvironment(context);
        environment.setEnvironment(appEnvMode);
        // Installed last, after the environment object has received its mode.
        UploaderGlobal.putDependency(new UploaderDependencyImpl(context, environment));
    }
}
