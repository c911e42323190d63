// Stand-in for the Taobao SDK package com.taobao.downloader (com.taobao.downloader): only the members the app calls; no service behind it.
package com.taobao.downloader;

import android.content.Context;
import com.taobao.downloader.adpater.BizPriManager;
import com.taobao.downloader.request.DownloadListener;
import com.taobao.downloader.request.DownloadRequest;

public class Downloader {
    public static Downloader getInstance() {
        return sInstance;
    }
    public void suspend(int p0) {
        
    }
    public void resume(int p0) {
        
    }
    public int download(DownloadRequest p0, DownloadListener p1) {
        return 0;
    }
    public static void init(Context p0) {
        
    }
    public static void setBizPriManager(BizPriManager p0) {
        
    }

    private static final Downloader sInstance = new Downloader();
}
