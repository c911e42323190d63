package com.zenvelix.android.taskmanager;

import android.os.AsyncTask;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

/**
 * Runs a flow: every group after all the groups before it, the tasks of a group side by side on
 * the executor, waiting for them all before the next group.
 */
public class TaskProcessor {
    private final Executor executor;

    /** A null executor means the shared background pool. */
    public TaskProcessor(Executor executor) {
        this.executor = executor != null ? executor : AsyncTask.THREAD_POOL_EXECUTOR;
    }

    /** Runs the groups the last one depends on, in order, and then the last one. */
    public void process(TaskGroup last) {
        List<TaskGroup> order = new ArrayList<>();
        addInOrder(last, order, new HashSet<TaskGroup>());
        for (TaskGroup group : order) {
            new GroupWrapper(group, this).apply(null);
        }
    }

    /** Runs the tasks together and returns when all have finished. */
    public void process(List<Pair<Task, TaskWrapper>> tasks) {
        final CountDownLatch latch = new CountDownLatch(tasks.size());
        for (final Pair<Task, TaskWrapper> pair : tasks) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        pair.second.run();
                    } finally {
                        latch.countDown();
                    }
                }
            });
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void addInOrder(TaskGroup group, List<TaskGroup> order, Set<TaskGroup> seen) {
        if (!seen.add(group)) {
            return;
        }
        for (TaskGroup predecessor : group.getPredecessors()) {
            addInOrder(predecessor, order, seen);
        }
        order.add(group);
    }
}
