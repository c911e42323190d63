// Stand-in for the Alimama ad SDK (com.taobao.alimama.net.core.response): only the members the app calls; there is no ad service behind it.
package com.taobao.alimama.net.core.response;

public interface NetResponseListener {
    void a(NetResponse response);
}
