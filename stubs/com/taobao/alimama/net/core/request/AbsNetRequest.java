// Stand-in for the Alimama ad SDK (com.taobao.alimama.net.core.request): only the members the app calls; there is no ad service behind it.
package com.taobao.alimama.net.core.request;

import com.taobao.alimama.net.core.response.NetResponse;
import com.taobao.alimama.net.core.response.NetResponseListener;
import com.taobao.alimama.net.core.task.AbsNetRequestTask;

/** Sends a task's request. No ad server is reachable here, so each request ends in a failure response. */
public abstract class AbsNetRequest {
    public void a(AbsNetRequestTask task, NetResponseListener listener) {
        NetResponse response = new NetResponse();
        response.a = "ERROR_NO_AD_SERVICE";
        response.b = "no ad service in this build";
        listener.a(response);
    }
}
