/*
 * Builds a task group from a list of names. On its first start it looks up each name from
 * getTaskNames among the tasks TaskLoader found and adds each match to itself with addTask.
 * Subclasses choose the names by overriding getTaskNames. The base version returns an empty list,
 * so a plain instance adds nothing.
 */
package mivevan.android.launchman.coretask;

import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.launchman.LaunchmanReporter;
import mivevan.android.launchman.inittask.Task;
import mivevan.android.launchman.inittask.TaskGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PresetTaskGroup extends TaskGroup {

  /**
   * getAndSet clears the flag atomically, so the loading body runs at most once, even if start is
   * called from two threads at the same time.
   */
  private final AtomicBoolean firstRun = new AtomicBoolean(true);
  private static transient ISurgeon $surgeonFlag;

  public PresetTaskGroup() {
  }

  @Override
  public void start() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this});
    } else if (this.firstRun.getAndSet(false)) {

      List<String> tasks = this.getTaskNames();
      Map<String, Task> baseTasksMap = new HashMap<String, Task>();
      List<Task> baseTasks = TaskLoader.getInstance().tasks;

      // Index the loaded tasks by name, keeping only the requested ones. A requested name with no
      // loaded task is dropped without notice.
      for(Task baseTask : baseTasks) {
        if (tasks.contains(baseTask.getName())) {
          baseTasksMap.put(baseTask.getName(), baseTask);
        }
      }

      // Tasks are added in getTaskNames order, not loader order, so the subclass's list decides
      // the sequence.
      for(String taskName : tasks) {
        Task baseTask = baseTasksMap.get(taskName);
        if (baseTask != null) {
          try {
            Task taskItem = baseTask;
            ISurgeon taskSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(taskSurgeon, "2")) {
              taskItem = (Task)taskSurgeon.surgeon$dispatch("2", new Object[]{this, taskItem});
            }

            if (taskItem != null) {
              this.addTask(taskItem);
            }
          } catch (Exception e) {
            e.printStackTrace();
            // A failure for one task is reported with its name and dependencies, and the loop goes
            // on to the next name.
            LaunchmanReporter.getInstance().report("PresetTaskGroupCheckError", taskName, baseTask.getDependencies());
          }
        }
      }

      if (EnvironUtils.isDebuggable()) {
        Log.e("PresetTaskGroup", getClass().getSimpleName() + " 允许的任务: " + tasks);
      }
    }
  }

  protected List<String> getTaskNames() {
    ISurgeon surgeon = $surgeonFlag;
    return InstrumentAPI.support(surgeon, "3") ? (List<String>)surgeon.surgeon$dispatch("3", new Object[]{this}) : new ArrayList<String>();
  }
}
