/*
 * Runs two startup calls in a fixed order: ExitApp.disableYunServices with the given context and
 * true, then DynamicResourceManager initialization.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;

import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.commonservice.DynamicResourceManager;
import com.taobao.trip.launcher.ExitApp;

public class InitOtherWork extends AppLaunchedCallback {
    @Override
    public void execute(final Context context) {
        ExitApp.getInstance().disableYunServices(context, true);

        DynamicResourceManager.getInstance().init();

    }

}
