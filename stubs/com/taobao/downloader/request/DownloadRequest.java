// Stand-in for the Taobao downloader SDK (com.taobao.downloader.request): one download job, its files and its settings; keeps what it is given.
package com.taobao.downloader.request;

import java.util.List;

public class DownloadRequest {
    public List<Item> downloadList;
    public final Param downloadParam = new Param();
}
