/*
 * After launch, registers the DinamicX config listener, syncs FD config, starts the loading-image
 * download and runs the safe-mode config task, in that order.
 */
package com.taobao.trip.launcher.delay.task;

import android.content.Context;

import com.taobao.trip.common.util.AppLaunchedCallback;
import com.taobao.trip.fliggydinamicx.InitDinamicX;
import com.taobao.trip.home.FDConfigSync;

import mivevan.android.appcompat.fliggydesign.loading.CustomLoadingImageManager;
import mivevan.android.safemode.task.SafeModeConfigTask;

public class DelayFetchConfigWork extends AppLaunchedCallback {
    @Override
    public void execute(Context context) {
        InitDinamicX.getInstance().registerConfigListener();
        FDConfigSync.syncConfig();
        CustomLoadingImageManager.getInstance().downloadImages();
        // A new task instance is created on each run and gets null as its second argument.
        SafeModeConfigTask task = new SafeModeConfigTask();
        task.execute(context, null);
    }
}
