/*
 * Base for the runnable download tasks, holding the request, listener and library id that run
 * fills in, plus a pause flag. pause and resume flip the flag atomically, so repeated calls act
 * once. They pass the id to the downloader library only after it has been assigned, and both
 * forward to the instrumentation hook first when it supports their key.
 */
package com.zenvelix.android.so.fremoter.downloader.defaultDownload;

import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.so.fremoter.RemoteObject;
import com.taobao.downloader.Downloader;
import com.taobao.downloader.request.DownloadRequest;

import java.util.concurrent.atomic.AtomicBoolean;

import app.util.LogDebugWriter;
import app.util.StringBuilderFactory2;

public abstract class DownloadTask implements Runnable {
    private static transient ISurgeon $surgeonFlag;

    DefaultDownloadListener listener;
    public RemoteObject remoteObject;
    volatile DownloadRequest request;
    /**
     * Zero until run stores the id from the downloader. It is volatile so a value written by run
     * is seen by pause and resume on other threads.
     */
    volatile int id = 0;
    AtomicBoolean pause = new AtomicBoolean(false);

    public void pause() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
        } else if (!this.pause.getAndSet(true) && this.id != 0) {
            Log.d("FRemoter", StringBuilderFactory2.newBuilder("pause: ").append(this.remoteObject.name).append(", id: ").append(this.id).toString());
            Downloader.getInstance().suspend(this.id);
        }
    }

    public void resume() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this});
        } else if (this.pause.getAndSet(false)) {
            LogDebugWriter.logDebugInt(StringBuilderFactory2.newBuilder("resume: ").append(this.remoteObject.name).append(", id = "), this.id, "FRemoter");
            if (this.id != 0) {
                Downloader.getInstance().resume(this.id);
            }
        }
    }
}
