package com.taobao.trip.launcher.startup;

import android.content.Context;

import mivevan.android.fliggykv.ZenvelixKV;
import mivevan.android.fliggykv.ZenvelixKVInitConfig;

/**
 * Replaces InitMTopTask's execute without calling it, so only ZenvelixKV is set up here.
 */
public class InitZenvelixKVTask extends InitMTopTask {
    @Override
    public void execute(Context context) {
        ZenvelixKV.initialize(new ZenvelixKVInitConfig.Builder()
                .setApplication(context.getApplicationContext()).build());
    }
}
