package com.taobao.trip.common.util;

import android.content.Context;

import mivevan.android.launchman.inittask.InitTask;

/**
 * A start-up step. The launch task groups name its subclasses; Task creates each one by class
 * name and runs execute once the task's dependencies are done.
 */
public abstract class AppLaunchedCallback implements InitTask {

    @Override
    public abstract void execute(Context context);
}
