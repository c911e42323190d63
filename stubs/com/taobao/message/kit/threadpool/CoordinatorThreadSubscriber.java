// Stand-in for the messaging SDK's thread pool (com.taobao.message.kit.threadpool): told when a runnable is created and before it runs.
package com.taobao.message.kit.threadpool;

public interface CoordinatorThreadSubscriber {
    void runnableInit(BaseRunnable runnable);

    void beforeExecute(BaseRunnable runnable);
}
