/*
 * When SplashDecideManager reports that it is not enabled, calls its initDeviceGen and then
 * SplashManager2.initData in that order; when it is enabled, or the hook takes key "1", nothing
 * else runs.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.splash.splashmama.SplashManager2;
import com.taobao.trip.splash.splashmama.net.SplashDecideManager;

public class InitSplashWorkNew extends AppLaunchedCallback {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void execute(Context context) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, context});
        } else if (!SplashDecideManager.getInstance().isEnabled()) {
            SplashDecideManager.getInstance().initDeviceGen();
            SplashManager2.getInstance().initData();
        }
    }
}
