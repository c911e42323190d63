/*
 * Downloads the item that FRemoterUtils.matchSoWithCpu returns for a SoObject, using that item's
 * url, md5 and size but the object's own name. As with DownloadFileTask, the request and listener
 * are made once, and each run resubmits them and stores the returned id. The default destination
 * is FRemoter's so libs directory. downloadStrategy is set to 0 here, which the file task leaves
 * unset.
 */
package com.zenvelix.android.so.fremoter.downloader.defaultDownload;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.so.fremoter.FRemoter;
import com.zenvelix.android.so.fremoter.FRemoterUtils;
import com.zenvelix.android.so.fremoter.RemoteObject;
import com.zenvelix.android.so.fremoter.SoObject;
import com.taobao.downloader.Downloader;
import com.taobao.downloader.request.DownloadRequest;
import com.taobao.downloader.request.Item;

import java.util.ArrayList;

import app.util.StringBuilderFactory2;

public class DownloadSoTask extends DownloadTask {
    private static transient ISurgeon $surgeonFlag;

    DownloadSoTask(RemoteObject remoteObject) {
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
            this.request = new DownloadRequest();
            Item item = new Item();
            // The cast holds because DefaultDownloader creates this task only in downloadSo, which
            // receives a SoObject.
            SoObject.SoItem matchSoWithCpu = FRemoterUtils.matchSoWithCpu((SoObject) this.remoteObject);
            item.url = matchSoWithCpu.downloadUrl;
            item.md5 = matchSoWithCpu.md5;
            item.size = matchSoWithCpu.size;
            // The object's name, already prefixed by downloadSo, is used rather than anything
            // taken from the matched item.
            item.name = this.remoteObject.name;
            this.request.downloadList = new ArrayList();
            this.request.downloadList.add(item);
            if (TextUtils.isEmpty(this.remoteObject.filePath)) {
                this.request.downloadParam.fileStorePath = FRemoter.getInstance().getSoLibsDir().getAbsolutePath();
            } else {
                this.request.downloadParam.fileStorePath = this.remoteObject.filePath;
            }
            this.request.downloadParam.retryTimes = 3;
            this.request.downloadParam.foreground = false;
            this.request.downloadParam.bizId = this.remoteObject.group.name;
            this.request.downloadParam.downloadStrategy = 0;
            this.listener = new DefaultDownloadListener(this.remoteObject);
            this.remoteObject.onStartDownload();
        }
        this.id = Downloader.getInstance().download(this.request, this.listener);
    }
}
