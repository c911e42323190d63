// Stand-in for the Taobao SDK package com.taobao.downloader.request (com.taobao.downloader.request): only the members the app calls; no service behind it.
package com.taobao.downloader.request;

public class DownloadRequest {
    public Object downloadList;
    public DownloadRequest downloadParam;
    public Object fileStorePath;
    public Object retryTimes;
    public boolean foreground;
    public Object bizId;
    public Object downloadStrategy;
}
