/*
 * Runs SDK background work on one shared thread, so submitted tasks run one at a time in
 * submission order. The singleton owns the executor. close shuts it down and clears the instance,
 * so the next getInstance builds a fresh executor and thread.
 */
package com.alipay.scansdk.comm;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AlipayScanTaskExecutor {

    public static final String TAG = "AlipayScanTaskExecutor";

    private static AlipayScanTaskExecutor mInstance;

    private ExecutorService executor;

    private AlipayScanTaskExecutor() {
        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(null, r, "AlipayScanTask");
                // 10 is Thread.MAX_PRIORITY.
                thread.setPriority(10);
                return thread;
            }
        });
    }

    public static AlipayScanTaskExecutor getInstance() {
        if (mInstance == null) {
            synchronized (AlipayScanTaskExecutor.class) {
                if (mInstance == null) {
                    mInstance = new AlipayScanTaskExecutor();
                }
            }
        }
        return mInstance;
    }

    /**
     * Acts on the singleton's executor, not on this object's own field. Tasks already queued still
     * finish after shutdown. A reference obtained before close keeps pointing at the shut-down
     * executor.
     */
    public void close() {
        synchronized (AlipayScanTaskExecutor.class) {
            if (mInstance != null) {
                if (mInstance.executor != null
                        && !mInstance.executor.isShutdown()
                        && !mInstance.executor.isTerminated()) {
                    mInstance.executor.shutdown();
                }
                mInstance = null;
            }
        }
    }

    /**
     * Once the executor is shut down it rejects new tasks; the RejectedExecutionException is
     * caught and logged, so the runnable is dropped without running.
     */
    public void execute(Runnable runnable) {
        if (executor != null) {
            try {
                executor.execute(runnable);
            } catch (Exception e) {
                AlipayScanSdkLogger.e(TAG, "execute error:" + e.getMessage());
            }
        }
    }
}
