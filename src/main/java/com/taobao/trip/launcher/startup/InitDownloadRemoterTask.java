package com.taobao.trip.launcher.startup;

import android.content.Context;

import com.taobao.trip.common.util.AppLaunchedCallback;
import com.zenvelix.android.so.fremoter.FRemoter;

/**
 * Idle-time step that downloads the remote native libraries ahead of their first use;
 * InitFRemoterWork has set the remoter up during the launch.
 */
public class InitDownloadRemoterTask extends AppLaunchedCallback {

    @Override
    public void execute(Context context) {
        FRemoter.getInstance().preDownload();
    }
}
