/*
 * After launch, sends a FusionMessage built from alimama_service and app_b2c_trace through
 * FusionBus.b(null). The given context is not used.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;

import com.taobao.trip.common.util.AppLaunchedCallback;

import mivevan.android.fusion.FusionBus;
import mivevan.android.fusion.FusionMessage;

public class InitAlimamaCpsCpaWork extends AppLaunchedCallback {

    @Override
    public void execute(Context context) {
        FusionMessage fusionMessage = new FusionMessage("alimama_service", "app_b2c_trace");
        FusionBus.b(null).d(fusionMessage);
    }
}
