// Stand-in for the Taobao SDK package com.taobao.downloader.request (com.taobao.downloader.request): only the members the app calls; no service behind it.
package com.taobao.downloader.request;

public class Item {
    public String url;
    public String md5;
    public long size;
    public String name;
}
