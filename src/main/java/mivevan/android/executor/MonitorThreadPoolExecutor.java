/*
 * Thread pool that records which task each of its threads is running so the running set can be
 * reported on demand. beforeExecute stores the task with its thread and start time in a concurrent
 * map, and afterExecute removes it, so the map holds only tasks in progress. getRunningThreadInfo
 * turns those entries into a JSON array of strings and unwraps ConstrainedExecutorService workers
 * to the task they polled.
 */
package mivevan.android.executor;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MonitorThreadPoolExecutor extends ThreadPoolExecutor {

    private static transient ISurgeon $surgeonFlag;

    public MonitorThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
                                     BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    /**
     * Keyed by the Runnable itself; ConcurrentHashMap lets pool threads add and remove entries
     * while getRunningThreadInfo iterates over a weakly consistent view.
     */
    private Map<Runnable, RunnableInfo> runnableInfos = new ConcurrentHashMap<>();

    public class RunnableInfo {
        public Runnable task;
        public Thread thread;
        public long startTime;

        public RunnableInfo(Runnable task, Thread thread, long startTime) {
            this.task = task;
            this.thread = thread;
            this.startTime = startTime;
        }
    }


    @Override
    public void beforeExecute(Thread t, Runnable r) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "1")) {
            iSurgeon.surgeon$dispatch("1", new Object[]{this, t, r});
            return;
        }
        runnableInfos.put(r, new RunnableInfo(r, t, System.currentTimeMillis()));
    }

    @Override
    public void afterExecute(Runnable r, Throwable t) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "2")) {
            iSurgeon.surgeon$dispatch("2", new Object[]{this, r, t});
            return;
        }
        runnableInfos.remove(r);
    }

    public String getRunningThreadInfo() {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "3")) {
            return (String) iSurgeon.surgeon$dispatch("3", new Object[]{this});
        }
        JSONArray jsonArray = new JSONArray();
        // Each element reads description:threadState:elapsedMillis, e.g.
        // "a.b.Task@1f:RUNNABLE:350" for a task that has been running for 350 ms.
        for (RunnableInfo info : runnableInfos.values()) {
            long duration = System.currentTimeMillis() - info.startTime;

            String describeString = describeRunnable(info.task);
            jsonArray.add(String.format("%s:%s:%d",
                    describeString,
                    info.thread.getState().name(),
                    duration));
        }
        return jsonArray.toJSONString();
    }

    String describeRunnable(Runnable task) {
        ISurgeon iSurgeon = $surgeonFlag;
        if (InstrumentAPI.support(iSurgeon, "4")) {
            return (String) iSurgeon.surgeon$dispatch("4", new Object[]{this, task});
        }
        String description = task.toString();
        // A Worker's own toString says nothing about the work, so its polled task is described
        // instead; before the Worker has polled, getTask is null and the toString form is kept.
        if (task instanceof ConstrainedExecutorService.Worker) {
            ConstrainedExecutorService.Worker worker = (ConstrainedExecutorService.Worker) task;

            Runnable r = worker.getTask();
            if (r != null) {
                return ConstrainedExecutorService.describeRunnable(r);
            }
        }
        return description;
    }

}
