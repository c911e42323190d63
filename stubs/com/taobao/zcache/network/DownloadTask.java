// Stand-in for the ZCache offline-package SDK (com.taobao.zcache.network): only the members the app calls; no service behind it.
package com.taobao.zcache.network;

import com.taobao.zcache.core.ProxyRequest;
import com.taobao.zcache.core.SendRequestCallback;

public class DownloadTask {
    public static void sendRequest(ProxyRequest p0, SendRequestCallback p1) {
        
    }
    public boolean getItemCount() {
        return false;
    }
}
