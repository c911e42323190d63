/*
 * Runs on the main thread after the network check finds feedback.router, and starts a race to open
 * the snapshot page. If the top activity can supply share content, it asks for the future, posts a
 * DelayedFinishRunnable 100 ms ahead and registers a ShareContentConsumer. The two share this
 * task's finished flag, so whichever runs first opens a page and the other does nothing. Any other
 * top activity gets the default snapshot at once.
 */
package com.taobao.trip.common.app.screenshot;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.context.RunningPageStack;
import mivevan.android.page.interfaces.IGetShareContent;
import mivevan.android.uniapi.UniApi;

import java9.util.concurrent.CompletableFuture;

public class SnapshotShareTask implements Runnable {
    private static transient ISurgeon $surgeonFlag;
    final String picPath;
    final String spmB;
    final ZenvelixScreenshotShareImpl impl;
    // Set by whichever of the timeout and the share content comes first.
    boolean finished;

    SnapshotShareTask(ZenvelixScreenshotShareImpl impl, String spmB, String picPath) {
        this.impl = impl;
        this.spmB = spmB;
        this.picPath = picPath;
        this.finished = false;
    }

    @Override
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
        } else {
            Activity activity = RunningPageStack.getTopActivity();
            if (activity instanceof IGetShareContent) {
                try {
                    IGetShareContent iGetShareContent = (IGetShareContent) activity;
                    CompletableFuture<String> shareContent = iGetShareContent.getShareContent();
                    final DelayedFinishRunnable finishTask = new DelayedFinishRunnable(this);
                    new Handler(Looper.getMainLooper()).postDelayed(finishTask, 100L);
                    ShareContentConsumer shareContentConsumer = new ShareContentConsumer(this);
                    // If the future is already complete, thenAccept runs the consumer right here,
                    // before the timer can fire.
                    shareContent.thenAccept(shareContentConsumer);
                } catch (Exception e) {
                    UniApi.getLogger().e("ZenvelixScreenshotShareImpl", e.getMessage());
                }
            } else {
                impl.openDefaultSnapshot(spmB, picPath);
            }
        }
    }
}
