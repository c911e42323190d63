/*
 * Describes one startup task: its name, the class to instantiate, the names it depends on, and its
 * timing fields. A scheduler checks isReady against a map of finished task names and then calls
 * execute. execute creates the named class reflectively, runs it if it is an InitTask, and records
 * the thread, start time, end time and outcome.
 */
package mivevan.android.launchman.inittask;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class Task {
    private final List<String> dependencies = new ArrayList<>();
    public String tag;
    private TaskGroup group;

    private boolean async = false;

    public int checkCount;
    public long enqueueTime;
    public long startTime;
    public long endTime;
    public boolean done = false;
    public final Object lock = new Object();

    public String errorMessage;
    private String className;
    public String threadId;
    private String name;

    public Task(String name) {
        this.name = name;
    }

    /**
     * The name is the simple class name, while className holds the fully qualified name that
     * execute later loads, so the class needs a public no-argument constructor.
     */
    public static Task of(Class clz) {
        return new Task(clz.getSimpleName())
                .setClassName(clz.getName());
    }

    /**
     * The task is ready only when every dependency name is a key in finished, so with no
     * dependencies it is always ready. checkCount rises on each call, ready or not.
     */
    public final boolean isReady(Map<String, String> finished) {
        boolean result = true;
        for (int i = 0; i < dependencies.size(); i++) {
            if (finished.containsKey(dependencies.get(i))) continue;
            result = false;
            break;
        }
        checkCount++;
        return result;
    }

    public String getClassName() {
        return className;
    }

    public TaskGroup getGroup() {
        return group;
    }

    public String getName() {
        return name;
    }

    public List<String> getDependencies() {
        return dependencies;
    }

    public boolean isAsync() {
        return async;
    }

    /**
     * done is set only when no throwable escapes. A failure stores its text in errorMessage
     * instead, and endTime is written in both cases.
     */
    public final void execute(Context context) {
        try {
            this.threadId = String.valueOf(Thread.currentThread().getId());
            startTime = System.currentTimeMillis();
            Object task = Class.forName(className).newInstance();
            if (task instanceof InitTask) {
                InitTask task1 = (InitTask) task;
                // waits until the lock is free, then runs the task outside of it
                synchronized (lock) {
                }
                task1.execute(context);
            }
            this.done = true;
        } catch (Throwable e) {
            this.errorMessage = e.toString();
            Log.e("Task", "", e);
        }
        this.endTime = System.currentTimeMillis();
    }

    public Task setClassName(String className) {
        this.className = className;
        return this;
    }

    void setGroup(TaskGroup group) {
        this.group = group;
    }

    public final Task addDependencies(String... deps) {
        Collections.addAll(dependencies, deps);
        return this;
    }

    public Task setAsync(boolean async) {
        this.async = async;
        return this;
    }
}
