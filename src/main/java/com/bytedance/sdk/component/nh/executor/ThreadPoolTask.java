/*
 * An AsyncTask base that adds one shared static executor: a DefaultPoolExecutor with no core
 * threads, at most 20 threads, a 3 ms keep-alive, and a SynchronousQueue that holds no tasks.
 */
package com.bytedance.sdk.component.nh.executor;

import android.os.AsyncTask;

import com.bytedance.sdk.component.thread.NamedThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.TimeUnit;

public abstract class ThreadPoolTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    public static Executor executor = new DefaultPoolExecutor(0, 20, 3,
            TimeUnit.MILLISECONDS,
            new SynchronousQueue<Runnable>() ,
            new NamedThreadFactory(5, "PAsyncTask"));
}
