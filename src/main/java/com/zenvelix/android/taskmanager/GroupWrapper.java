/*
 * Adapts a TaskGroup into a java9 Function. When it is applied, it pairs each task in the group
 * with a new TaskWrapper bound to that group and passes the whole list to the TaskProcessor in one
 * call. It ignores its argument and always returns null.
 */
package com.zenvelix.android.taskmanager;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import java9.util.function.Function;

public class GroupWrapper implements Function<Object, Object> {
    private TaskProcessor processor;
    private List<Task> tasks;
    private TaskGroup group;

    public GroupWrapper(TaskGroup group, TaskProcessor processor) {
        tasks = group.getTasks();
        this.processor = processor;
        this.group = group;
    }

    @Override
    public Object apply(Object o) {
        // A null or empty task list skips the processor call altogether.
        if (tasks != null && tasks.size() > 0) {
            List<Pair<Task, TaskWrapper>> wraperRequest = new ArrayList<>();
            for (int i = 0; i < tasks.size(); i++) {
                TaskWrapper wraper = new TaskWrapper(group);
                wraper.setEqueuedTask(tasks.get(i));
                wraperRequest.add(new Pair<>(tasks.get(i), wraper));
            }
            processor.process(wraperRequest);
        }
        return null;
    }
}
