// Stand-in for the Taobao SDK package com.taobao.downloader.request (com.taobao.downloader.request): only the members the app calls; no service behind it.
package com.taobao.downloader.request;

import com.taobao.android.dxcontainer.DXContainerModel;

public class Item {
    public String url;
    public Object md5;
    public DXContainerModel size;
    public String name;
}
