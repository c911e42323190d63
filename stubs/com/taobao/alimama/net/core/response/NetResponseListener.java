// Stand-in for the Alimama ad SDK (com.taobao.alimama.net.core.response): only the members the app calls; no service behind it.
package com.taobao.alimama.net.core.response;

public class NetResponseListener {
    public void a(NetResponse p0) {
        
    }
}
