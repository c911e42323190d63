/*
 * Process-wide executor that caps concurrent tasks at 20 and pending tasks at 150. A
 * ConstrainedExecutorService queues each command and feeds it to a fixed 20-thread
 * MonitorThreadPoolExecutor, and that pool's running-task record is logged when a command is
 * rejected.
 */
package mivevan.android.executor;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

public class GlobalExecutorService implements Executor {

    private static transient ISurgeon $surgeonFlag;

    private final MonitorThreadPoolExecutor monitorExecutor;
    private final ConstrainedExecutorService constrainedExecutor;
    private static GlobalExecutorService instance;

    private GlobalExecutorService() {
        int maxThread = 20;
        int maxQueueSize = 150;
        // Core and maximum pool size are both maxThread, matching the constrained executor's
        // worker limit, and the zero keep-alive applies to a pool that never grows past its core.
        monitorExecutor = new MonitorThreadPoolExecutor(maxThread, maxThread, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
        constrainedExecutor = ConstrainedExecutorService.create("GlobalExecutorService", maxThread, maxQueueSize, monitorExecutor);
    }

    /**
     * Lazy singleton; synchronized so that concurrent first calls build a single instance.
     */
    public static synchronized GlobalExecutorService getInstance() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (GlobalExecutorService) iSurgeon.surgeon$dispatch("1", new Object[0]);
        }
        if (instance == null) {
            instance = new GlobalExecutorService();
        }
        return instance;
    }

    @Override
    public void execute(Runnable command) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, command});
            return;
        }
        if (constrainedExecutor != null) {
            try {
                constrainedExecutor.execute(command);
            } catch (RejectedExecutionException e) {
                String threadPoolInfo = monitorExecutor.getRunningThreadInfo();
                UniApi
                        .getLogger()
                        .e("Executor.GlobalExecutorService", threadPoolInfo, e);
            }
        }
    }

    /**
     * Returns the same shared instance as getInstance.
     */
    public static GlobalExecutorService a() {
        return getInstance();
    }
}
