/*
 * Receives callbacks from the downloader library for one download and fans them out to every
 * RemoteObject waiting on the same name. The RemoteObject that started the download is held in a
 * field. Later requesters sit in the DefaultDownloader.DownloadingCache list under that name. On
 * finish or error, the name's entries are removed from both shared maps under
 * DefaultDownloader.lock. The starter and each waiter are then notified outside the lock. Every
 * method first hands the call to the instrumentation hook when it reports support for that
 * method's key, and then skips its own body.
 */
package com.zenvelix.android.so.fremoter.downloader.defaultDownload;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.so.fremoter.Log;
import com.zenvelix.android.so.fremoter.RemoteObject;
import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.Param;

import java.util.Iterator;
import java.util.List;

import app.util.FormatAppender;
import app.util.StringBuilderFactory2;

public class DefaultDownloadListener implements DownloadListener {
    private static transient ISurgeon $surgeonFlag;

    /**
     * The object whose request created this download. It is not in the waiting list, so it is
     * notified separately from the waiters.
     */
    private RemoteObject remoteObject;

    public RemoteObject getRemoteObject() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (RemoteObject) surgeon.surgeon$dispatch("1", new Object[]{this});
        }
        return this.remoteObject;
    }

    public DefaultDownloadListener(RemoteObject remoteObject) {
        this.remoteObject = remoteObject;
    }

    @Override
    public void onDownloadStateChange(String url, boolean state) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "7")) {
            surgeon.surgeon$dispatch("7", new Object[]{this, url, state});
        }
    }

    @Override
    public void onDownloadError(String url, int errorCode, String errorMsg) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            surgeon.surgeon$dispatch("3", new Object[]{this, url, errorCode, errorMsg});
        } else if (this.remoteObject != null) {
            List<RemoteObject> list = null;
            // Only when the message equals this fixed literal is it rewritten, into the form
            // message(code):hint(name=objectName). For a message M, code 404 and name libfoo, that
            // gives M(404):hint(name=libfoo).
            if ("网络错误".equals(errorMsg)) {
                // Append a hint about the MD5 / size settings to the error message
                StringBuilder builder = StringBuilderFactory2.newBuilder(errorMsg);
                errorMsg = FormatAppender.appendFormat("(%s):%s(name=%s)", new Object[]{String.valueOf(errorCode), "请确认[MD5值是否为上传文件的MD5]；[SoObject的Size属性是否设置为\"准确值\"或\"0\"]", this.remoteObject.name}, builder);
            }
            // Removing both entries under the shared lock means a later downloadSo or downloadFile
            // call for this name starts a new task instead of joining a list nobody will notify
            // again. The removed list is kept locally so its members can still be told.
            synchronized (DefaultDownloader.lock) {
                if (!TextUtils.isEmpty(this.remoteObject.name)) {
                    list = DefaultDownloader.DownloadingCache.remove(this.remoteObject.name);
                    DefaultDownloader.DownloadTaskCache.remove(this.remoteObject.name);
                }
            }
            // Callbacks run after the lock is released, so code inside them never runs under
            // DefaultDownloader.lock. The starter is told first, then each waiter.
            notifyFailed(this.remoteObject, errorCode, errorMsg);
            if (list != null) {
                for (RemoteObject waitingObject : list) {
                    notifyFailed(waitingObject, errorCode, errorMsg);
                }
            }
        }
    }

    @Override
    public void onDownloadProgress(int progress) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "2")) {
            surgeon.surgeon$dispatch("2", new Object[]{this, progress});
            return;
        }
        Log.d("FRemoter", StringBuilderFactory2.newBuilder("onDownloadProgress: ").append(this.remoteObject.name).append("-").append(progress).append("-").append(Thread.currentThread().getId()).toString());
        // Progress goes only to objects that joined the waiting list, since the starter is never
        // in it, and every call reports the starter's size. The list is walked while holding the
        // lock, so downloadSo and downloadFile cannot add to it during the loop.
        synchronized (DefaultDownloader.lock) {
            if (!TextUtils.isEmpty(this.remoteObject.name)) {
                if (DefaultDownloader.DownloadingCache.get(this.remoteObject.name) != null) {
                    List list = (List) DefaultDownloader.DownloadingCache.get(this.remoteObject.name);
                    if (list != null) {
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            // Each waiter's failure is caught and printed, so the remaining
                            // waiters still get progress.
                            try {
                                ((RemoteObject) it.next()).onProgress(progress, this.remoteObject.size);
                            } catch (Throwable th) {
                                th.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onNetworkLimit(int type, Param param, DownloadListener.NetworkLimitCallback networkLimitCallback) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "9")) {
            surgeon.surgeon$dispatch("9", new Object[]{this, type, param, networkLimitCallback});
        }
    }

    @Override
    public void onDownloadFinish(String url, String filePath) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            surgeon.surgeon$dispatch("5", new Object[]{this, url, filePath});
        } else if (this.remoteObject != null) {
            Log.d("FRemoter", StringBuilderFactory2.newBuilder("onDownloadFinish: ").append(this.remoteObject.name).toString());
            List<RemoteObject> list = null;
            // Same removal as on error. After this, a new request for the name starts a fresh
            // download instead of joining this one.
            synchronized (DefaultDownloader.lock) {
                if (!TextUtils.isEmpty(this.remoteObject.name)) {
                    list = (List) DefaultDownloader.DownloadingCache.remove(this.remoteObject.name);
                    DefaultDownloader.DownloadTaskCache.remove(this.remoteObject.name);
                }
            }
            // The starter and every waiter receive the same downloaded path, starter first.
            notifyDownloadDone(this.remoteObject, filePath);
            if (list != null) {
                for (RemoteObject waitingObject : list) {
                    notifyDownloadDone(waitingObject, filePath);
                }
            }
        }
    }

    @Override
    public void onFinish(boolean success) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "8")) {
            surgeon.surgeon$dispatch("8", new Object[]{this, success});
        } else {
            Log.d("FRemoter", StringBuilderFactory2.newBuilder("onFinish: ").append(this.remoteObject.name).toString());
        }
    }

    /**
     * Stores the downloaded path on target before onDownloadDone, so that callback and the
     * optional load can read it. load runs only when autoload is true. Exceptions from either are
     * printed and swallowed, so the caller's loop over waiters continues.
     */
    private void notifyDownloadDone(RemoteObject target, String filePath) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "6")) {
            surgeon.surgeon$dispatch("6", new Object[]{this, target, filePath});
            return;
        }
        target.filePath = filePath;
        try {
            target.onDownloadDone();
            if (target.autoload) {
                target.load();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the message and reports failure to target with code 1. The library's errorCode reaches
     * target only inside the rewritten message text. Exceptions are printed and swallowed so the
     * remaining waiters are still told.
     */
    private void notifyFailed(RemoteObject target, int errorCode, String message) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "4")) {
            surgeon.surgeon$dispatch("4", new Object[]{this, target, errorCode, message});
            return;
        }
        try {
            Log.e("FRemoter-onFailed[errorCode:1]", message);
            target.onFailed(1, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
