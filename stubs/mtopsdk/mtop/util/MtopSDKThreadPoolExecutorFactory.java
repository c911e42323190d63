// Stand-in for the MTOP gateway client (mtopsdk): the worker threads that deliver call results.
package mtopsdk.mtop.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class MtopSDKThreadPoolExecutorFactory {
    private static final int LANES = 4;
    private static final ExecutorService[] CALLBACK_LANES = new ExecutorService[LANES];

    static {
        for (int i = 0; i < LANES; i++) {
            CALLBACK_LANES[i] = Executors.newSingleThreadExecutor(r -> {
                Thread thread = new Thread(r, "mtopsdk-callback");
                thread.setDaemon(true);
                return thread;
            });
        }
    }

    private MtopSDKThreadPoolExecutorFactory() {
    }

    /** Tasks with the same hash run in order on one lane. */
    public static Future<?> submitCallbackTask(int hash, Runnable task) {
        return CALLBACK_LANES[Math.floorMod(hash, LANES)].submit(task);
    }
}
