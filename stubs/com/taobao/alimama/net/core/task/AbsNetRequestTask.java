// Stand-in for the Alimama ad SDK (com.taobao.alimama.net.core.task): only the members the app calls; there is no ad service behind it.
package com.taobao.alimama.net.core.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

/** One request with its callback, retry limit and the handler its callbacks are posted to. */
public abstract class AbsNetRequestTask {
    private final Callback callback;
    private final RetryPolicy retryPolicy;
    private final RetryState retryState = new RetryState();
    private Handler handler;

    protected AbsNetRequestTask(Callback callback, int maxRetries) {
        this.callback = callback;
        this.retryPolicy = new RetryPolicy(maxRetries);
    }

    public Callback a() {
        return callback;
    }

    public Handler b() {
        return handler;
    }

    public RetryPolicy c() {
        return retryPolicy;
    }

    public RetryState d() {
        return retryState;
    }

    /** Whether the handler for callbacks is already set. */
    public boolean f() {
        return handler != null;
    }

    /** Posts the callbacks to this looper; none (null) runs them on the thread that finishes the request. */
    public void j(Looper looper) {
        handler = looper != null ? new Handler(looper) : null;
    }

    /** Whether the result code means success. */
    public abstract boolean g(String resultCode);

    /** Whether the result code means a failure that may be tried again. */
    public abstract boolean h(String resultCode);

    /** The task's callback: success, a failure that will be tried again (a), a final error (b). */
    public interface Callback {
        void onSuccess(String resultCode, Object data);

        void a(String resultCode, String message);

        void b(String resultCode, String message);
    }

    /** a: how many times the task may be started again from the waiting queue. */
    public static class RetryPolicy {
        public final int a;

        RetryPolicy(int maxRetries) {
            this.a = maxRetries;
        }
    }

    /** a: how many times the task was started again. */
    public static class RetryState {
        public final AtomicInteger a = new AtomicInteger();
    }
}
