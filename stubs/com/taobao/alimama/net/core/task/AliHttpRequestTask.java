// Stand-in for the Alimama ad SDK (com.taobao.alimama.net.core.task): only the members the app calls; there is no ad service behind it.
package com.taobao.alimama.net.core.task;

public abstract class AliHttpRequestTask extends AbsNetRequestTask {
    protected AliHttpRequestTask(Callback callback, int maxRetries) {
        super(callback, maxRetries);
    }
}
