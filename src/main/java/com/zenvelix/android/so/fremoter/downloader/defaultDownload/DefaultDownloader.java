/*
 * Starts and tracks downloads of native libraries and plain files so that requests with the same
 * name share one download. Under lock, DownloadingCache maps a name to the list of later
 * requesters and DownloadTaskCache maps it to the running task. The first request for a name adds
 * both entries and runs the task through FRemoter's executor; later requests only join the list.
 * DefaultDownloadListener removes both entries when the download ends. While paused, new requests
 * are queued in pendingObjects and replayed by resumeAll, and each method first forwards to the
 * instrumentation hook when it supports that method's key.
 */
package com.zenvelix.android.so.fremoter.downloader.defaultDownload;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.so.fremoter.FRemoter;
import com.zenvelix.android.so.fremoter.RemoteGroup;
import com.zenvelix.android.so.fremoter.RemoteObject;
import com.zenvelix.android.so.fremoter.SoObject;
import com.zenvelix.android.so.fremoter.downloader.IDownloader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util.StringBuilderFactory2;

public class DefaultDownloader implements IDownloader {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Keyed by name. The value holds only requesters that arrived while a download was already
     * running, because the starter is kept in its task instead. It is read and changed together
     * with DownloadTaskCache under lock.
     */
    protected static final ConcurrentHashMap<String, List<RemoteObject>> DownloadingCache = new ConcurrentHashMap<>();
    protected static final ConcurrentHashMap<String, DownloadTask> DownloadTaskCache = new ConcurrentHashMap<>();
    /**
     * Guards the check-then-put steps across both maps, which the concurrent maps alone would not
     * make atomic.
     */
    protected static final Object lock = new Object();
    /**
     * Requests received while paused. It is guarded by its own monitor, separately from lock.
     */
    private final List<RemoteObject> pendingObjects = new ArrayList();
    private final AtomicBoolean paused = new AtomicBoolean(false);

    @Override // com.zenvelix.android.so.fremoter.downloader.IDownloader
    public void downloadSo(SoObject soObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, soObject});
        } else if (this.paused.get()) {
            synchronized (this.pendingObjects) {
                this.pendingObjects.add(soObject);
            }
        } else {
            // Names are normalized to carry a lib prefix, so foo becomes libfoo while libfoo
            // stays. This happens before the map lookup so both spellings share one entry. An
            // empty name is left unchanged.
            if (!TextUtils.isEmpty(soObject.name) && !soObject.name.startsWith("lib")) {
                soObject.name = StringBuilderFactory2.newBuilder("lib").append(soObject.name).toString();
            }
            synchronized (lock) {
                // A download for this name is running, so the object gets status 1. It joins the
                // waiting list only if it has a listener; an object without one gets no callbacks
                // and no filePath from this download.
                if (DownloadingCache.containsKey(soObject.name)) {
                    soObject.status.set(1);
                    if (soObject.hasListener() && DownloadingCache.get(soObject.name) != null) {
                        DownloadingCache.get(soObject.name).add(soObject);
                    }
                } else {
                    // The empty list is put in before the task runs, so any request arriving
                    // meanwhile sees the name as in progress.
                    DownloadingCache.put(soObject.name, new ArrayList());
                    DownloadSoTask downloadSoTask = new DownloadSoTask(soObject);
                    DownloadTaskCache.put(soObject.name, downloadSoTask);
                    FRemoter.getInstance().execute(downloadSoTask);
                }
            }
        }
    }

    @Override // com.zenvelix.android.so.fremoter.downloader.IDownloader
    public void downloadImage(RemoteObject remoteObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, remoteObject});
        }
    }

    @Override // com.zenvelix.android.so.fremoter.downloader.IDownloader
    public void downloadFile(RemoteObject remoteObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, remoteObject});
        } else if (this.paused.get()) {
            synchronized (this.pendingObjects) {
                this.pendingObjects.add(remoteObject);
            }
        } else {
            synchronized (lock) {
                // Same join-or-start rule as downloadSo, but the name is used as given, with no
                // lib prefix added.
                if (DownloadingCache.containsKey(remoteObject.name)) {
                    remoteObject.status.set(1);
                    if (remoteObject.hasListener() && DownloadingCache.get(remoteObject.name) != null) {
                        DownloadingCache.get(remoteObject.name).add(remoteObject);
                    }
                } else {
                    DownloadingCache.put(remoteObject.name, new ArrayList());
                    DownloadFileTask downloadFileTask = new DownloadFileTask(remoteObject);
                    DownloadTaskCache.put(remoteObject.name, downloadFileTask);
                    FRemoter.getInstance().execute(downloadFileTask);
                }
            }
        }
    }

    @Override // com.zenvelix.android.so.fremoter.downloader.IDownloader
    public void pauseAll() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this});
            return;
        }
        // The flag is set before the running tasks are paused, so a request arriving during the
        // loop is queued rather than started.
        this.paused.set(true);
        synchronized (lock) {
            if (!DownloadTaskCache.isEmpty()) {
                for (Map.Entry<String, DownloadTask> entry : DownloadTaskCache.entrySet()) {
                    entry.getValue().pause();
                }
            }
        }
    }

    @Override // com.zenvelix.android.so.fremoter.downloader.IDownloader
    public void pause(RemoteObject remoteObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, remoteObject});
            return;
        }
        synchronized (lock) {
            // The lookup uses the name exactly as stored. A SoObject passed here must already
            // carry the lib prefix that downloadSo writes onto the object.
            DownloadTask downloadTask = DownloadTaskCache.get(remoteObject.name);
            if (downloadTask != null) {
                downloadTask.pause();
            }
        }
    }

    @Override // com.zenvelix.android.so.fremoter.downloader.IDownloader
    public void resume(RemoteObject remoteObject) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, remoteObject});
            return;
        }
        synchronized (lock) {
            DownloadTask downloadTask = DownloadTaskCache.get(remoteObject.name);
            if (downloadTask != null) {
                downloadTask.resume();
            }
        }
    }

    @Override // com.zenvelix.android.so.fremoter.downloader.IDownloader
    public void resumeAll() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this});
            return;
        }
        // Clearing the flag first lets the replayed requests below start instead of being queued
        // again.
        this.paused.set(false);
        synchronized (lock) {
            if (!DownloadTaskCache.isEmpty()) {
                Iterator<Map.Entry<String, DownloadTask>> it = DownloadTaskCache.entrySet().iterator();
                while (it.hasNext()) {
                    DownloadTask value = it.next().getValue();
                    value.resume();
                }
            }
        }
        // Replay calls downloadSo or downloadFile while holding the pendingObjects monitor, and
        // those calls take lock inside it. Objects that are neither SoObject nor in the File group
        // are dropped by the clear without being started.
        synchronized (this.pendingObjects) {
            for (RemoteObject remoteObject : this.pendingObjects) {
                if (remoteObject instanceof SoObject) {
                    downloadSo((SoObject) remoteObject);
                } else if (remoteObject.group == RemoteGroup.File) {
                    downloadFile(remoteObject);
                }
            }
            this.pendingObjects.clear();
        }
    }
}
