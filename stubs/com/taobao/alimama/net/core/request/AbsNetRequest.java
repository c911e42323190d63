// Stand-in for the Alimama ad SDK (com.taobao.alimama.net.core.request): only the members the app calls; no service behind it.
package com.taobao.alimama.net.core.request;

import com.taobao.alimama.net.core.response.NetResponseListener;
import com.taobao.alimama.net.core.task.AbsNetRequestTask;

public class AbsNetRequest {
    public CharSequence a(AbsNetRequestTask p0, NetResponseListener p1) {
        return null;
    }
}
