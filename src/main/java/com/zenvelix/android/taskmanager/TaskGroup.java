package com.zenvelix.android.taskmanager;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * Tasks that run together, after every group chained before them has finished. Groups are joined
 * with then; enqueue runs the flow that ends in this group.
 */
public abstract class TaskGroup {

    public static TaskGroup beginWith(Task... tasks) {
        return TaskManagerImpl.getInstance().beginWith(tasks);
    }

    /** The tasks start together, as one group. */
    public static TaskGroup combine(Task... tasks) {
        return TaskManagerImpl.getInstance().beginWith(tasks);
    }

    public abstract List<Task> getTasks();

    /** next runs after this group; returns next. */
    public abstract TaskGroup then(TaskGroup next);

    /** A new group of these tasks runs after this group; returns it. */
    public abstract TaskGroup then(Task... tasks);

    public abstract void enqueue();

    /** Runs the flow, then end with this group's results. */
    public abstract void enqueueWithEnd(Task end);

    abstract List<TaskGroup> getPredecessors();

    /** The results of this group's tasks, by task name. */
    abstract Map<String, Bundle> getOutputs();
}
