// Stand-in for the Alimama ad SDK (com.taobao.alimama.net.core.future): only the members the app calls; there is no ad service behind it.
package com.taobao.alimama.net.core.future;

import com.taobao.alimama.net.core.task.AbsNetRequestTask;

public class NetFutureImpl implements NetFuture {
    private final AbsNetRequestTask task;

    public NetFutureImpl(AbsNetRequestTask task) {
        this.task = task;
    }
}
