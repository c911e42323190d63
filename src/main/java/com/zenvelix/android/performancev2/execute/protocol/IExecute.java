package com.zenvelix.android.performancev2.execute.protocol;

import com.zenvelix.android.performancev2.data.PContext;

/** One preload task as ExecuteCenter schedules it. */
public interface IExecute {
    PContext getContext();

    /** Tasks of one tag share a concurrency limit. */
    String getTag();

    String getTaskId();

    boolean isExecuteAsync();

    /** Prepares the task; false drops it. */
    boolean preExecute();

    void execute();

    void destroy();
}
