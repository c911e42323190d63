package com.taobao.trip.launcher.startup;

import android.content.Context;

import com.taobao.downloader.Downloader;
import com.taobao.trip.common.util.AppLaunchedCallback;

import mivevan.android.downloader.ZenvelixPriorityMananger;

/**
 * Start-up step of the file downloader: it gets the app's context and the priorities by
 * business (offline cache first, then native libraries).
 */
public class InitDownloaderWork extends AppLaunchedCallback {

    @Override
    public void execute(Context context) {
        Downloader.init(context.getApplicationContext());
        Downloader.setBizPriManager(new ZenvelixPriorityMananger());
    }
}
