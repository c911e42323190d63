/*
 * Runs the task queued in a group with the results of the groups before it. The direct
 * predecessors' outputs form the input, and the outputs of every group reachable backwards form
 * the transfer data. A non-null result is stored in the group's outputs under the task's name.
 * setEqueuedTask must be called before run.
 */
package com.zenvelix.android.taskmanager;

import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Runs one task of a group with the results before it, and keeps its result in the group. */
public class TaskWrapper implements Runnable {
    private final TaskGroup group;
    private Task task;

    public TaskWrapper(TaskGroup group) {
        this.group = group;
    }

    public void setEqueuedTask(Task task) {
        this.task = task;
    }

    @Override
    public void run() {
        Map<String, Bundle> input = new HashMap<>();
        for (TaskGroup predecessor : group.getPredecessors()) {
            input.putAll(predecessor.getOutputs());
        }
        Map<String, Bundle> transferData = new HashMap<>();
        collect(group, transferData, new HashSet<TaskGroup>());
        Bundle output = task.run(input, transferData);
        if (task.getName() != null && output != null) {
            group.getOutputs().put(task.getName(), output);
        }
    }

    private static void collect(TaskGroup group, Map<String, Bundle> into, Set<TaskGroup> seen) {
        for (TaskGroup predecessor : group.getPredecessors()) {
            // Each group is visited once, even when it is reached by two paths or a cycle.
            // Recursing before putAll lets a nearer group's output replace an ancestor's output of
            // the same name.
            if (seen.add(predecessor)) {
                collect(predecessor, into, seen);
                into.putAll(predecessor.getOutputs());
            }
        }
    }
}
