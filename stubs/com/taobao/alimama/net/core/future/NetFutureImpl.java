// Stand-in for the Alimama ad SDK (com.taobao.alimama.net.core.future): only the members the app calls; no service behind it.
package com.taobao.alimama.net.core.future;

import com.taobao.alimama.net.core.task.AbsNetRequestTask;

public class NetFutureImpl {
    public NetFutureImpl() {
    }
    public NetFutureImpl(AbsNetRequestTask p0) {
    }
}
