package com.zenvelix.android.taskmanager;

import java.util.List;

/** Makes task groups and runs the flows that end in them. */
public abstract class TaskManager {
    public abstract TaskGroup beginWith(Task... tasks);

    public abstract TaskGroup beginWith(List<Task> tasks);

    public abstract void enqueue(TaskGroup taskGroup);
}
