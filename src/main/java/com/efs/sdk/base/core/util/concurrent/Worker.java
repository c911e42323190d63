/*
 * Runs an ITask with listener callbacks around it, either directly through execute() or as a
 * Runnable. Listeners get before, then the action runs, then they get after and then result. Any
 * Throwable from the task or from a listener is logged and passed to every listener's onException
 * instead.
 */
package com.efs.sdk.base.core.util.concurrent;

import androidx.annotation.NonNull;

import com.efs.sdk.base.core.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装的Runnable
 */
public class Worker<T> implements Runnable {
    private ITask<T> task;
    private List<IListener<T>> listeners = new ArrayList<>(5);

    public Worker(@NonNull ITask<T> task) {
        this.task = task;
    }

    public void addListeners(@NonNull List<IListener<T>> listeners) {
        this.listeners.addAll(listeners);
    }

    public T execute() {
        T t = null;
        try {
            for (IListener<T> listener : listeners) {
                listener.before(task);
            }
            t = task.action();
            for (IListener<T> listener : listeners) {
                listener.after(task, t);
            }
            for (IListener<T> listener : listeners) {
                listener.result(t);
            }
        } catch (Throwable throwable) {
            Log.error("WPK.Thread", "worker error", throwable);
            for (IListener<T> listener : listeners) {
                listener.onException(throwable);
            }
        }
        // Null if the action threw; if only a later listener threw, the action's value is still
        // returned.
        return t;
    }

    @Override
    public void run() {
        execute();
    }
}
