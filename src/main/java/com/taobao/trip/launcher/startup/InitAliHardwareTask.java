/*
 * Stores the application in Global.a and a main-looper handler in Global.b, then calls b() on a
 * new AliHardwareInitializer. The context must be the Application itself, or the cast throws
 * ClassCastException.
 */
package com.taobao.trip.launcher.startup;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ali.alihadeviceevaluator.AliHardwareInitializer;
import com.ali.alihadeviceevaluator.util.Global;

import mivevan.android.launchman.inittask.InitTask;

/**
 * @Description: 硬件环境检测
 */

public class InitAliHardwareTask implements InitTask {

    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Context context) {
        AliHardwareInitializer initializer = new AliHardwareInitializer();
        Global.a = (Application) context;
        Global.b = handler;
        initializer.b();
    }
}
