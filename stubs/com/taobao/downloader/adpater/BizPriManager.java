// Stand-in for the Taobao SDK package com.taobao.downloader.adpater (com.taobao.downloader.adpater): only the members the app calls; no service behind it.
package com.taobao.downloader.adpater;

import com.taobao.downloader.request.Param;

public interface BizPriManager {
    int getPriBy(Param p0);
}
