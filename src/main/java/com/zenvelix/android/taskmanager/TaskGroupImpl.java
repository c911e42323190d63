/*
 * One group of a task flow: its tasks, the groups that must run before it, and its tasks' results
 * by name. then links groups backwards, and enqueue hands the flow's last group to the manager.
 */
package com.zenvelix.android.taskmanager;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** A task group of a TaskManager. */
public class TaskGroupImpl extends TaskGroup {
    private final TaskManager manager;
    private final List<Task> tasks;
    private final List<TaskGroup> predecessors = new CopyOnWriteArrayList<>();
    private final Map<String, Bundle> outputs = new ConcurrentHashMap<>();

    public TaskGroupImpl(TaskManager manager, List<Task> tasks) {
        this.manager = manager;
        this.tasks = new ArrayList<>(tasks);
    }

    @Override
    public List<Task> getTasks() {
        return tasks;
    }

    /**
     * next must be a TaskGroupImpl or the cast fails; linking the same pair twice lists this group
     * twice.
     */
    @Override
    public TaskGroup then(TaskGroup next) {
        ((TaskGroupImpl) next).predecessors.add(this);
        return next;
    }

    @Override
    public TaskGroup then(Task... tasks) {
        return then(manager.beginWith(Arrays.asList(tasks)));
    }

    @Override
    public void enqueue() {
        manager.enqueue(this);
    }

    @Override
    public void enqueueWithEnd(Task end) {
        // then(end) builds a one-task group after this one, so the manager runs the whole flow and
        // end last.
        manager.enqueue(then(end));
    }

    @Override
    List<TaskGroup> getPredecessors() {
        return predecessors;
    }

    @Override
    Map<String, Bundle> getOutputs() {
        return outputs;
    }
}
