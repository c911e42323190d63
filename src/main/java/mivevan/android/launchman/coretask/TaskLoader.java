/*
 * Finds InitTask implementations through ServiceLoader once per process, when the lazy holder
 * first creates the singleton. Each one becomes a Task described by its TaskInfo annotation. It
 * then checks that every declared dependency names a loaded task, and throws IllegalStateException
 * listing all missing ones, so a broken dependency fails on first use of getInstance.
 * PresetTaskGroup reads the resulting tasks list directly.
 */
package mivevan.android.launchman.coretask;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.appcompat.utils.EnvironUtils;
import mivevan.android.launchman.LaunchmanReporter;
import mivevan.android.launchman.TaskInfo;
import mivevan.android.launchman.inittask.InitTask;
import mivevan.android.launchman.inittask.Task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;

public class TaskLoader {

  /**
   * Holder idiom: the JVM initializes Holder, and so runs the loading constructor, on the first
   * getInstance call. Class initialization is thread-safe.
   */
  private static final class Holder {
    private static final TaskLoader instance = new TaskLoader();
  }

  static TaskLoader getInstance() {
    ISurgeon surgeon = $surgeonFlag;
    return InstrumentAPI.support(surgeon, "3") ? (TaskLoader)surgeon.surgeon$dispatch("3", new Object[0]) : Holder.instance;
  }

  /**
   * Tasks in ServiceLoader discovery order. The field is package-private so PresetTaskGroup can
   * read it.
   */
  final List<Task> tasks = new ArrayList<>();

  /**
   * Names already loaded, used both to skip duplicates and to check dependencies.
   */
  private final List<String> loadedNames = new ArrayList<>();
  private static transient ISurgeon $surgeonFlag;

  private TaskLoader() {
    ISurgeon surgeon = $surgeonFlag;
    if (InstrumentAPI.support(surgeon, "1")) {
      surgeon.surgeon$dispatch("1", new Object[]{this});
    } else {
      // ServiceLoader creates an instance of each InitTask provider it finds. The instance is used
      // only to read its class's annotation.
      Iterator iterator = ServiceLoader.load(InitTask.class).iterator();

      while (iterator.hasNext()) {
        InitTask initTask = (InitTask) iterator.next();

        Class<? extends InitTask> clazz = initTask.getClass();
        TaskInfo taskInfo = clazz.getAnnotation(TaskInfo.class);
        // Classes with no TaskInfo or an empty name are skipped. If two classes share a name, the
        // first one found wins.
        if (taskInfo != null && !TextUtils.isEmpty(taskInfo.name()) &&
        !loadedNames.contains(taskInfo.name())) {
          try {
            Task task = new Task(taskInfo.name()).setClassName(clazz.getName());
            String[] required = taskInfo.require();
            // Only the first entry is tested for emptiness. If it is non-empty, the whole array is
            // added, later entries included.
            if (required.length > 0 && !TextUtils.isEmpty(required[0])) {
              task.addDependencies(required);
            }

            tasks.add(task);
            loadedNames.add(taskInfo.name());
          } catch (Exception e) {
            e.printStackTrace();
            LaunchmanReporter.getInstance().report("TaskLoaderCheckError", taskInfo.name(), taskInfo.require());
          }
        }
      }

      ISurgeon checkSurgeon = $surgeonFlag;
      if (InstrumentAPI.support(checkSurgeon, "2")) {
        checkSurgeon.surgeon$dispatch("2", new Object[]{this});
      } else {
        StringBuilder errorMsg = new StringBuilder();

        // Each dependency is checked against the names actually loaded. Every miss adds one line
        // naming the dependent class and the missing name, so all problems are reported together.
        for (Task task : tasks) {
          if (task.getDependencies() != null && !task.getDependencies().isEmpty()) {
            for (String name : task.getDependencies()) {
              if (!loadedNames.contains(name)) {
                errorMsg.append(
                    String.format(
                        "Error：任务 [%s] 依赖的前置任务 [%s] 未找到，请核对依赖文件!",
                        task.getClassName(), name));
                errorMsg.append("\n");
              }
            }
          }
        }

        if (errorMsg.length() > 0) {
          // Thrown from the constructor, this fails Holder's initialization, so getInstance throws
          // on this call and on every later one.
          throw new IllegalStateException(new StringBuilder("\n").append(errorMsg.toString()).toString());
        } else {
          if (EnvironUtils.isDebuggable()) {
            Log.e("TaskLoader", "------------------------- 自动导入的任务 -------------------------");
            for (Task task : tasks) {
              Log.e("TaskLoader", String.format(">>> \nname: %s\nclass: %s\nrequire: %s", task.getName(), task.getClassName(), task.getDependencies()));
            }

            Log.e("TaskLoader", "------------------------- ----------- -------------------------");
          }
        }
      }
    }
  }
}
