/*
 * Wraps a Runnable so it can be ordered and run at a requested thread priority. Ordering is left
 * to the wrapped tasks when their classes are related and both are Comparable; otherwise two
 * wrappers compare as equal. When the task is a NamedRunnable, running changes the current
 * thread's priority to the task's, restores it after a normal return, and then notifies the
 * optional ThreadPoolDelegate callback.
 */
package com.bytedance.sdk.component.nh.pool;

import com.bytedance.sdk.component.threadpool.NamedRunnable;
import com.bytedance.sdk.component.utils.Logger2;

public class PriorityRunnable implements Comparable, Runnable {
  private boolean boostEnabled = true;
  private boolean waiting = true;
  public final Runnable task;
  private ThreadPoolDelegate callback;

  public PriorityRunnable(Runnable runnable) {
    task = runnable;
  }

  @Override
  public int compareTo(Object obj) {
    PriorityRunnable runnable = (PriorityRunnable) obj;
    return compareByTask(runnable);
  }

  public void setCallback(ThreadPoolDelegate threadPoolDelegate) {
    callback = threadPoolDelegate;
  }

  @Override
  public void run() {
    Thread t = Thread.currentThread();
    int r = t.getPriority();
    if (task instanceof NamedRunnable) {
      // Capped at Thread.MAX_PRIORITY (10), so a requested 15 becomes 10; there is no lower bound,
      // so a value below MIN_PRIORITY makes setPriority throw and lands in the catch.
      int p = Math.min(((NamedRunnable) task).getPriority(), Thread.MAX_PRIORITY);
      try {
        t.setPriority(p);
      } catch (Throwable e) {
        Logger2.log("BizRunnable", e);
      }
    }
    task.run();
    try {
      t.setPriority(r);
    } catch (Throwable e) {
      Logger2.log("BizRunnable", e);
    }
    // Reached only when task.run returns normally; if it throws, both the priority restore and the
    // callback are skipped.
    onFinished(false);
  }

  Runnable getTask() {
    return task;
  }

  private void onFinished(boolean ignoreNull) {
    ThreadPoolDelegate delegate = this.callback;
    if (delegate != null) {
      delegate.onTaskFinished(this);
    }
  }

  public PriorityRunnable(Runnable runnable, ThreadPoolDelegate threadPoolDelegate) {
    task = runnable;
    callback = threadPoolDelegate;
  }

  public int compareByTask(PriorityRunnable priorityRunnable) {
    Class<?> taskClass = task.getClass();
    Class<?> taskClass2 = priorityRunnable.task.getClass();
    // Example: two tasks of the same Comparable class use that class's compareTo, while a
    // Comparable task paired with a plain Runnable gives 0.
    if ((taskClass.isAssignableFrom(taskClass2) || taskClass2.isAssignableFrom(taskClass))
        && (task instanceof Comparable)
        && (priorityRunnable.task instanceof Comparable)) {
      return ((Comparable) task).compareTo(priorityRunnable.task);
    }

    return 0;
  }

}
