/*
 * Launch work that initializes the FRemoter singleton with the context, then sets its executor
 * field to the shared global executor, then calls DownloadObjects.registerPreSos with the context,
 * and finally logs that the step ran.
 */
package com.taobao.trip.launcher.startup;

import android.content.Context;
import android.util.Log;

import com.zenvelix.android.so.fremoter.FRemoter;
import com.taobao.trip.DownloadObjects;
import com.taobao.trip.common.util.AppLaunchedCallback;

import mivevan.android.executor.GlobalExecutorService;

public class InitFRemoterWork extends AppLaunchedCallback {
    @Override
    public void execute(Context context) {
        FRemoter.getInstance().init(context);
        FRemoter.getInstance().executor =GlobalExecutorService.getInstance();
        DownloadObjects.registerPreSos(context);
        Log.d("InitBaseMode","InitFRemoterWork");
    }

}
