package com.taobao.trip.splash.splashmama.net;

import android.content.Context;

import mivevan.android.safemode.task.DownloadPatchTask;
import mivevan.android.safemode.task.SafeModeMonitor;
import mivevan.android.safemode.task.TaskCallback;
import mivevan.android.uniapi.UniApi;

import java.util.concurrent.CountDownLatch;

import app.util.StringBuilderFactory2;

public class SplashDecideManager$5 implements Runnable {
    final CountDownLatch latch;
    final long startTime;
    final Context context;
    SplashDecideManager$5(SplashDecideManager manager, Context context, long startTime, CountDownLatch latch) {
        this.context = context;
        this.startTime = startTime;
        this.latch = latch;

    }
    public void run() {
            // The latch is counted down only in onFinish. If the task never finishes, the waiting
            // thread is released by its own await timeout.
            DownloadPatchTask downloadPatchTask = new DownloadPatchTask(5000);
            downloadPatchTask.execute(context, new TaskCallback() {
                @Override
                public void onFinish() {
                    UniApi.getLogger().e("Splash", StringBuilderFactory2.create("patch修复完成," +
                        "退出patch同步修复逻辑,耗时:").append(System.currentTimeMillis() - startTime).toString());
                    SafeModeMonitor.trackEvent(context, "SilentSafeModePatchFinish");
                    latch.countDown();
                }
            });
    }
}
