/*
 * Limits how many submitted tasks run at once on a delegate Executor. execute puts each task on a
 * bounded work queue and calls startWorkerIfNeeded, which raises workerCount by compare-and-set up
 * to maxConcurrency and hands a new Worker to the delegate. Each Worker polls one task, runs it
 * with timing logs, then lowers workerCount and, if the queue still holds work, starts another
 * worker, so queued tasks drain as slots free up. Unless the instrumentation hook answers them,
 * awaitTermination, shutdown and shutdownNow throw UnsupportedOperationException and the status
 * queries return false.
 */
package mivevan.android.executor;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.common.utils.ReflectionUtils;
import mivevan.android.uniapi.UniApi;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ConstrainedExecutorService extends AbstractExecutorService {

    private static transient ISurgeon $surgeonFlag;

    /**
     * Builds a log label from the class name plus the hex hash. For tasks whose class name starts
     * with the handler prefix, it reflectively calls getFusionMessage and labels the message
     * instead, and it falls back to the task's own label when that call returns null.
     * MonitorThreadPoolExecutor also uses it when unwrapping a Worker.
     */
    static String describeRunnable(Runnable task) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "10")) {
            return (String) iSurgeon.surgeon$dispatch("10", new Object[]{task});
        }
        String info = task.getClass().getName() + "@" + Integer.toHexString(task.hashCode());
        if (info.startsWith("mivevan.android.fusion.FusionMessageHandler")) {
            Object fusionMessage = ReflectionUtils.invokeMethod(task, "getFusionMessage");
            if (fusionMessage != null) {
                return fusionMessage.getClass().getName() + "@" + Integer.toHexString(fusionMessage.hashCode());
            }
        }
        return info;
    }

    private static final String TAG = "Executor.ConstrainedExecutorService";
    public static final int logIndex = 0;


    /**
     * Holds one concurrency slot: each local run takes at most one task and then releases the slot
     * that startWorkerIfNeeded reserved before submitting it.
     */
    public class Worker implements Runnable {

        private static transient ISurgeon $surgeonFlag;

        /**
         * The task most recently polled; MonitorThreadPoolExecutor reads it through getTask to
         * describe what a delegate thread is running, and it is null before the poll.
         */
        private Runnable task;

        public Worker() {
        }

        public Runnable getTask() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "2")) {
                return (Runnable) iSurgeon.surgeon$dispatch("2", new Object[]{this});
            }
            return task;
        }

        @Override
        public void run() {
            ISurgeon iSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(iSurgeon, "1")) {
                iSurgeon.surgeon$dispatch("1", new Object[]{this});
                return;
            }
            try {
                // Another worker may have emptied the queue since this one was started, so poll
                // can return null; that case returns early.
                this.task = workQueue.poll();
                if (task != null) {
                    long before = System.currentTimeMillis();

                    String runnable = describeRunnable(task);
                    UniApi
                            .getLogger()
                            .i(TAG, String.format("beforeExecute: %s", runnable));
                    // If the task throws, the after-log is skipped and the exception propagates to
                    // the delegate, but the finally block still releases the slot.
                    task.run();
                    UniApi
                            .getLogger()
                            .i(TAG, String.format("afterExecute: %s, time: %d",
                                    runnable, System.currentTimeMillis() - before));
                } else {
                    UniApi
                            .getLogger()
                            .v(TAG, "Worker has nothing to run");
                    return;
                }
            } finally {
                // Runs on every exit from the try, including the early return and a throwing task,
                // so each local run lowers workerCount by one; without it the count would stay
                // high and block new workers.
                int workerRemaining = workerCount.decrementAndGet();
                // Restarting here keeps the queue draining; a task offered after this check is
                // picked up by execute's own call to startWorkerIfNeeded, which sees the already
                // lowered count.
                if (!workQueue.isEmpty()) {
                    startWorkerIfNeeded();
                } else {
                    UniApi
                            .getLogger()
                            .v(TAG, "worker finished;" + workerRemaining + " workers left");
                }
            }

        }

    }

    private final Executor executor;
    /**
     * Marked volatile so the limit read in startWorkerIfNeeded is current on every thread.
     */
    private volatile int maxConcurrency;
    private final BlockingQueue<Runnable> workQueue;
    private final AtomicInteger workerCount;
    /**
     * High-water mark of the queue length, used only for logging in execute.
     */
    private final AtomicInteger maxQueueSize;

    public ConstrainedExecutorService(String tag, int maxConcurrency, Executor executor,
                               BlockingQueue<Runnable> workQueue) {
        // A limit of zero or less would never let startWorkerIfNeeded start a worker, so such
        // values are refused.
        if (maxConcurrency <= 0) {
            throw new IllegalArgumentException("max concurrency must be > 0");
        }
        this.executor = executor;
        this.maxConcurrency = maxConcurrency;
        this.workQueue = workQueue;
        this.workerCount = new AtomicInteger(0);
        this.maxQueueSize = new AtomicInteger(0);
    }

    private void startWorkerIfNeeded() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            iSurgeon.surgeon$dispatch("4", new Object[]{this});
            return;
        }
        // Compare-and-set loop: with maxConcurrency 20 and a count of 19, the CAS 19→20 succeeds
        // and one Worker is submitted; at 20 the loop is skipped and the task waits for a
        // finishing worker. A failed CAS means another thread changed the count, so the count is
        // re-read and the step retried until a slot is taken or the limit is reached.
        int localRef = workerCount.get();
        while (localRef < maxConcurrency) {
            final int newCount = localRef + 1;
            if (workerCount.compareAndSet(localRef, newCount)) {
                UniApi
                        .getLogger()
                        .v(TAG, "starting worker " + newCount + " of " + maxConcurrency);
                executor.execute(new Worker());
                break;
            }
            UniApi
                    .getLogger()
                    .v(TAG, "race in startWorkerIfNeeded; retrying");
            localRef = workerCount.get();
        }
    }

    public static ConstrainedExecutorService create(String tag, int schedulerMaxConcurrency,
                                                    int schedulerMaxQueueSize, Executor executor) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            return (ConstrainedExecutorService) iSurgeon.surgeon$dispatch("1", new Object[]{tag, Integer.valueOf(
                    schedulerMaxConcurrency), Integer.valueOf(schedulerMaxQueueSize), executor});
        }
        // The LinkedBlockingQueue capacity schedulerMaxQueueSize bounds pending tasks; a capacity
        // of zero or less makes its constructor throw IllegalArgumentException.
        return new ConstrainedExecutorService(tag, schedulerMaxConcurrency,
                executor,
                new LinkedBlockingQueue<Runnable>(schedulerMaxQueueSize));
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "9")) {
            throw new UnsupportedOperationException();
        }
        return ((Boolean) iSurgeon.surgeon$dispatch("9", new Object[]{this, Long.valueOf(timeout),
                unit})).booleanValue();
    }


    @Override
    public void execute(Runnable runnable) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            iSurgeon.surgeon$dispatch("3", new Object[]{this, runnable});
            return;
        }
        Objects.requireNonNull(runnable, "runnable parameter is null");
        if (workQueue.offer(runnable)) {
            // Read after the offer, so the size includes this task and possibly others added at
            // the same time.
            int queueSize = workQueue.size();
            int localRef = maxQueueSize.get();
            if (queueSize > localRef) {
                // Only the thread that wins this compare-and-set logs the new maximum; a losing
                // thread does not retry, so the recorded maximum can trail the true peak.
                if (maxQueueSize.compareAndSet(localRef, queueSize)) {
                    Executor executor = this.executor;
                    UniApi
                            .getLogger()
                            .v(TAG, "max pending work in queue = " + queueSize);

                    // A running-thread dump is logged only at new peaks above 40 that are
                    // multiples of 10, e.g. 50 and 60 but not 41 or 45, and only when the delegate
                    // is a MonitorThreadPoolExecutor.
                    if (queueSize > 40 && queueSize % 10 == 0 && executor instanceof MonitorThreadPoolExecutor) {
                        MonitorThreadPoolExecutor mixThreadPoolExecutor = (MonitorThreadPoolExecutor) executor;
                        String threadPoolInfo = mixThreadPoolExecutor.getRunningThreadInfo();
                        UniApi
                                .getLogger()
                                .w(TAG, "RunningThreadInfo: " + threadPoolInfo);
                    }
                }
            }
            startWorkerIfNeeded();
        } else {
            UniApi
                    .getLogger()
                    .w(TAG, " queue is full, size=" + workQueue.size());
            // offer returns false when the bounded queue is full, so the task is refused at once
            // instead of blocking the caller.
            throw new RejectedExecutionException(" queue is full, size=" + workQueue.size());
        }
    }


    @Override
    public void shutdown() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "5")) {
            throw new UnsupportedOperationException();
        }
        iSurgeon.surgeon$dispatch("5", new Object[]{this});
    }

    @Override
    public List<Runnable> shutdownNow() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (!InstrumentAPI.support(iSurgeon, "6")) {
            throw new UnsupportedOperationException();
        }
        return (List) iSurgeon.surgeon$dispatch("6", new Object[]{this});
    }

    @Override
    public boolean isShutdown() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "7")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("7", new Object[]{this})).booleanValue();
        }
        // Without the hook this service never reports itself as shut down or terminated.
        return false;
    }

    @Override
    public boolean isTerminated() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "8")) {
            return ((Boolean) iSurgeon.surgeon$dispatch("8", new Object[]{this})).booleanValue();
        }
        return false;
    }
}
