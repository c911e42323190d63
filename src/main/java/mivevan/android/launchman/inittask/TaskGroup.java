/*
 * Holds pending startup tasks in insertion order plus a lookup by name, and hands them out one at
 * a time once their dependencies have finished. addTask and takeReadyTask change the pending list
 * only while holding its lock.
 */
package mivevan.android.launchman.inittask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskGroup {
    private final List<Task> tasks = new ArrayList<>();
    private final Map<String, Task> taskMap = new HashMap<>();

    private String name;

    public final TaskGroup addTask(Task task) {
        task.setGroup(this);
        synchronized (tasks) {
            tasks.add(task);
            taskMap.put(task.getName(), task);
        }
        return this;
    }

    /**
     * Returns the first pending task in list order whose dependencies are done and removes it from
     * the pending list, or returns null when none is ready. taskMap keeps the entry, and every
     * task checked up to the match has its checkCount raised.
     */
    public final Task takeReadyTask(Map<String, String> finished) {
        Task ret = null;
        synchronized (tasks) {
            for (int i = 0; i < tasks.size(); i++) {
                Task item = tasks.get(i);
                if (item.isReady(finished)) {
                    ret = item;
                    break;
                }
            }
            if (ret != null) {
                tasks.remove(ret);
            }
        }
        return ret;
    }

    public Map<String, Task> getTaskMap() {
        return taskMap;
    }

    public final String getName() {
        return name;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public final boolean hasPendingTasks() {
        synchronized (tasks) {
            return !tasks.isEmpty();
        }
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final int getTaskCount() {
        synchronized (tasks) {
            return tasks.size();
        }
    }

    public void start() {
    }
}
