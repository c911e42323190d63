// Stand-in for the ZCache offline-package SDK (com.taobao.zcache.core): only the members the app calls; no service behind it.
package com.taobao.zcache.core;

public class ProxyRequest {
    public String url;
    public int timeout;
    public java.util.Map<String, String> header;
    public String traceId;
}
