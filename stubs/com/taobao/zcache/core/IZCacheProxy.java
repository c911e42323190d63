// Stand-in for the ZCache offline-package SDK (com.taobao.zcache.core): only the members the app calls; no service behind it.
package com.taobao.zcache.core;

import java.util.Map;

public interface IZCacheProxy {
    void onFirstUpdateQueueFinished(int p0);
    void onPackUpdated(String p0);
    NetworkStatus networkStatus();
    void sendRequest(ProxyRequest p0, SendRequestCallback p1);
    void log(LogLevel p0, String p1, String p2);
    void commitMonitor(String p0, Map<String, String> p1, Map<String, Double> p2);
}
