/*
 * ThreadFactory whose mode picks the thread name; the three shared instances cover producer (0),
 * consumer (1) and interceptor (any other mode) threads, and each call makes a fresh, unstarted
 * thread.
 */
package app.util;

import com.taobao.tao.log.interceptor.TLogInterceptorManager;

import java.util.concurrent.ThreadFactory;

public final class ThreadFactories implements ThreadFactory {
    public final int mode;

    public ThreadFactories(int mode) {
        this.mode = mode;
    }

    public static final app.util.ThreadFactories producerFactory = new app.util.ThreadFactories(0);
    public static final app.util.ThreadFactories consumerFactory = new app.util.ThreadFactories(1);
    public static final app.util.ThreadFactories interceptorFactory = new app.util.ThreadFactories(2);

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.mode) {
            case 0:
                return new Thread(runnable, "tlog-realtime-producer");
            case 1:
                return new Thread(runnable, "tlog-realtime-consumer");
            default:
                int interceptorState = TLogInterceptorManager.e;
                Thread thread = new Thread(runnable, "tlog-interceptor");
                // Priority 1 is Thread.MIN_PRIORITY, so interceptor threads get the lowest
                // scheduling priority; threads from the other two modes keep the creating thread's
                // priority.
                thread.setPriority(1);
                return thread;
        }
    }
}
