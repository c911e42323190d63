/*
 * Builds a single-item download request from a RemoteObject's url, md5, size and name and submits
 * it to the downloader library. It records the returned id for DownloadTask.pause and resume. The
 * request and DefaultDownloadListener are built only on the first run; later runs resubmit the
 * same request with the same listener. Files go to the object's filePath when set, otherwise to
 * FRemoter's file cache path.
 */
package com.zenvelix.android.so.fremoter.downloader.defaultDownload;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.so.fremoter.FRemoter;
import com.zenvelix.android.so.fremoter.RemoteObject;
import com.taobao.downloader.Downloader;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;

import java.util.ArrayList;

import app.util.StringBuilderFactory2;

public class DownloadFileTask extends DownloadTask {
    private static transient ISurgeon $surgeonFlag;

    DownloadFileTask(RemoteObject remoteObject) {
        this.remoteObject = remoteObject;
    }

    @Override // java.lang.Runnable
    public void run() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this});
            return;
        } else if (this.request == null) {
            Log.d("FRemoter", StringBuilderFactory2.newBuilder("start: ").append(this.remoteObject.name).toString());
            Item item = new Item();
            item.url = this.remoteObject.url;
            item.md5 = this.remoteObject.md5;
            item.size = this.remoteObject.size;
            item.name = this.remoteObject.name;
            this.request = new DownloadRequest();
            this.request.downloadList = new ArrayList();
            this.request.downloadList.add(item);
            if (TextUtils.isEmpty(this.remoteObject.filePath)) {
                this.request.downloadParam.fileStorePath = FRemoter.getInstance().getFileCachePath();
            } else {
                this.request.downloadParam.fileStorePath = this.remoteObject.filePath;
            }
            // Retry count 3, foreground false, and the group name as bizId, the same values
            // DownloadSoTask sets.
            this.request.downloadParam.retryTimes = 3;
            this.request.downloadParam.foreground = false;
            this.request.downloadParam.bizId = this.remoteObject.group.name;
            this.listener = new DefaultDownloadListener(this.remoteObject);
            this.remoteObject.onStartDownload();
        }
        // The returned id replaces any earlier one, so pause and resume act on the latest
        // submission.
        this.id = Downloader.getInstance().download(this.request, this.listener);
    }
}
