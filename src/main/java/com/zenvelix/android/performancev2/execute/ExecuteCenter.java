/*
 * Schedules IExecute tasks, letting at most maxConcurrent run at once per tag and queueing the
 * rest per tag in arrival order. execute drops duplicates by task id when the task's option asks
 * for it, and schedule then starts or queues the task. A task reports back through onSuccess or
 * onError, which call finish to free its slot and start the next queued task of that tag before
 * notifying listeners. A global running count tells MobileStateManager when the first task starts
 * and the last one ends, and the per-tag limit follows the state that manager reports. Changes to
 * the running and pending lists and to runningCount are made while holding the executor's monitor.
 */
package com.zenvelix.android.performancev2.execute;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zenvelix.android.performancev2.config.Option;
import com.zenvelix.android.performancev2.execute.protocol.IExecute;
import com.zenvelix.android.performancev2.execute.protocol.IExecuteListener;
import com.zenvelix.android.performancev2.log.LogCenter;
import com.zenvelix.android.performancev2.protocol.IRequestResultListener;
import com.zenvelix.android.performancev2.protocol.RequestListener;
import com.zenvelix.android.performancev2.pstate.IState;
import com.zenvelix.android.performancev2.pstate.MobileState;
import com.zenvelix.android.performancev2.pstate.MobileStateManager;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

public class ExecuteCenter implements IExecuteListener, IState {
    /**
     * Tag to the tasks now running with that tag. The size of each list is what maxConcurrent
     * limits.
     */
    private final Map<String, List<IExecute>> runningTasks = new ConcurrentHashMap<>();
    /**
     * Tag to the tasks waiting for a free slot. runNextPending takes them from the front.
     */
    private final Map<String, List<IExecute>> pendingTasks = new ConcurrentHashMap<>();
    /**
     * Ids of tasks accepted by execute and not yet finished, used for the duplicate check and by
     * isTaskRunning.
     */
    private final Set<String> taskIds = new CopyOnWriteArraySet<>();
    /**
     * Per-tag limit, set to 10 or 5 by onEnterState.
     */
    private int maxConcurrent = 5;
    /**
     * Tasks started and not yet finished across all tags. Starting from 0 triggers onRequestStart,
     * and returning to 0 triggers onRequestStop.
     */
    private int runningCount = 0;
    private Executor executor;
    private final Map<String, RequestListener> requestListeners = new ConcurrentHashMap<>();
    /**
     * One-shot listeners per tag: onSuccess and onError remove the set before calling it. By
     * contrast, requestListeners stay until unregisterRequestListener.
     */
    private final Map<String, Set<IRequestResultListener>> resultListeners = new ConcurrentHashMap<>();

    /**
     * A null executor falls back to AsyncTask.THREAD_POOL_EXECUTOR. The chosen executor is shared
     * with PExecutorService, and its monitor also guards the task bookkeeping.
     */
    public ExecuteCenter(Executor executor) {
        this.executor = executor;
        if (executor == null) {
            this.executor = AsyncTask.THREAD_POOL_EXECUTOR;
        }
        // 设置线程池
        PExecutorService.getInstance().setExecutor(this.executor);
        // 设置请求状态变化监听
        MobileStateManager.getInstance().setStateListener(this);
    }

    private void runNextPending(String tag) {

        if (pendingTasks.get(tag) != null && pendingTasks.get(tag).size() > 0) {
            schedule(pendingTasks.get(tag).remove(0));
        }
    }

    /**
     * Accepts the task when its tag has fewer than maxConcurrent tasks running, otherwise appends
     * it to that tag's pending list. With a limit of 5 and five "feed" tasks running, a sixth
     * "feed" task waits until finish frees a slot, while other tags are unaffected. An accepted
     * task runs on the executor when isExecuteAsync is true, otherwise on the calling thread
     * before schedule returns.
     */
    private void schedule(final IExecute executeItem) {
        boolean accept = false;
        // 如果没有运行中的线程，则可以迅速执行
        if (executeItem != null) {
            synchronized (executor) {
                // Takes the task out of its pending list first, so a task handed over from the
                // queue is not also left waiting there.
                if (pendingTasks.get(executeItem.getTag()) != null) {
                    pendingTasks.get(executeItem.getTag()).remove(executeItem);
                }
                if (runningTasks.get(executeItem.getTag()) == null) {
                    accept = true;
                    LinkedList<IExecute> list = new LinkedList<>();
                    list.add(executeItem);
                    runningTasks.put(executeItem.getTag(), list);
                } else if (runningTasks.get(executeItem.getTag()).size() < maxConcurrent) {
                    accept = true;
                    runningTasks.get(executeItem.getTag()).add(executeItem);
                }
            }
        }
        // 线程池未满，则可以迅速执行
        if (accept) {
            // The first task to start while none are running signals MobileStateManager that
            // requests have begun.
            if (runningCount == 0) {
                MobileStateManager.getInstance().onRequestStart();
            }
            synchronized (executor) {
                runningCount++;
            }
            if (executeItem.isExecuteAsync()) {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        executeItem.execute();
                    }
                });
            } else {
                executeItem.execute();
            }
        } else {
            // 需要排队，等待可以执行
            if (executeItem != null) {
                synchronized (executor) {
                    List<IExecute> list;
                    if (pendingTasks.get(executeItem.getTag()) == null) {
                        list = new CopyOnWriteArrayList<>();
                    } else {
                        list = pendingTasks.get(executeItem.getTag());
                    }
                    list.add(executeItem);
                    pendingTasks.put(executeItem.getTag(), list);
                }
            }
        }
    }

    /**
     * Frees the task's id and its slot, signals MobileStateManager when the last running task
     * ends, and starts the next pending task of the same tag while still holding the lock.
     */
    private void finish(IExecute executeItem) {
        // 从任务池中移除执行过的请求
        taskIds.remove(executeItem.getTaskId());
        // 线程池计数减一
        synchronized (executor) {
            runningCount--;
            if (runningTasks.get(executeItem.getTag()) != null) {
                runningTasks.get(executeItem.getTag()).remove(executeItem);
            }
            if (runningCount == 0) {
                MobileStateManager.getInstance().onRequestStop();
            }
            // 如果有排队的请求，运行下一个
            runNextPending(executeItem.getTag());
        }
        // Destroy runs after the slot is handed on, so the next task may already be running.
        executeItem.destroy();
    }

    /**
     * preExecute can veto a task. When the task's option has requestCheck set, a task whose id is
     * already accepted and unfinished is logged as "blockRequestCheck" and dropped. Otherwise the
     * id is recorded before scheduling, so isTaskRunning reports true even while the task is only
     * queued.
     */
    public void execute(IExecute executeItem) {
        if (!executeItem.preExecute()) {
            return;
        }
        Option option = executeItem.getContext().getOption();
        if (option != null && option.requestCheck && taskIds.contains(executeItem.getTaskId())) {
            LogCenter.logForUt("blockRequestCheck", executeItem.getContext());
            return;
        }
        taskIds.add(executeItem.getTaskId());
        schedule(executeItem);
    }

    public boolean isTaskRunning(String taskId) {
        return taskIds.contains(taskId);
    }

    @Override
    public void onEnterState(MobileState.State state) {
        if (state == MobileState.State.GOOD) {
            this.maxConcurrent = 10;
        } else if (state == MobileState.State.MEDIUM) {
            this.maxConcurrent = 10;
        } else {
            this.maxConcurrent = 5;
        }
    }

    @Override
    public void onError(IExecute item, String tag, Object msg) {
        // finish runs before any listener, so the freed slot is reused whatever the listeners do.
        // An empty tag skips notification.
        finish(item);
        if (!TextUtils.isEmpty(tag)) {
            RequestListener listener = requestListeners.get(tag);
            if (listener != null) {
                listener.onFailure(msg);
            }
            Set<IRequestResultListener> resultListenerSet = resultListeners.remove(tag);
            if (resultListenerSet != null) {
                for (IRequestResultListener resultListener: resultListenerSet) {
                    resultListener.onFailure(tag, msg);
                }
            }
        }
    }

    @Override
    public void onSuccess(IExecute item, String tag, Object msg) {
        finish(item);
        if (!TextUtils.isEmpty(tag)) {
            RequestListener listener = requestListeners.get(tag);
            if (listener != null) {
                listener.onSuccess(msg, tag);
            }
            Set<IRequestResultListener> resultListenerSet = resultListeners.remove(tag);
            if (resultListenerSet != null) {
                for (IRequestResultListener resultListener: resultListenerSet) {
                    resultListener.onSuccess(tag, msg);
                }
            }
        }
    }

    public void registerRequestListener(String tag, RequestListener listener) {
        requestListeners.put(tag, listener);
    }

    /**
     * Adds to the tag's set, creating it on first registration. The set is dropped when the tag
     * next succeeds or fails.
     */
    public void registerResponse(String tag, IRequestResultListener listener) {
        Set<IRequestResultListener> listenerSet = resultListeners.get(tag);
        if (listenerSet == null) {
            listenerSet = new CopyOnWriteArraySet<>();
        }
        listenerSet.add(listener);
        resultListeners.put(tag, listenerSet);
    }

    public void unregisterRequestListener(String tag) {
        requestListeners.remove(tag);
    }
}
