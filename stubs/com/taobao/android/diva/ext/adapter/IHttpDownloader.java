// Stand-in for the Taobao SDK package com.taobao.android.diva.ext.adapter (com.taobao.android.diva.ext.adapter): only the members the app calls; no service behind it.
package com.taobao.android.diva.ext.adapter;

import com.taobao.downloader.request.DownloadListener;

public interface IHttpDownloader {
    void startDownload(String p0, DownloadListener p1, String p2);
}
