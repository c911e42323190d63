// Stand-in for the EFS log SDK (com.efs.sdk.base): hears a task run.
package com.efs.sdk.base.core.util.concurrent;

public interface IListener<T> {
    void before(ITask<T> task);

    void after(ITask<T> task, T result);

    void result(T result);

    void onException(Throwable throwable);
}
