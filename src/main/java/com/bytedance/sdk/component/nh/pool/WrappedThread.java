/*
 * Stands in for a real Thread: start hands the target's run body, as a task named after the
 * target, to the ExecutorRegistry executor. The pool thread that picks it up becomes the runner,
 * takes on the target's priority, and receives interrupt and isInterrupted calls. A second call to
 * start does nothing.
 */
package com.bytedance.sdk.component.nh.pool;

import com.bytedance.sdk.component.threadpool.ExecutorRegistry;
import com.bytedance.sdk.component.threadpool.NamedRunnable;
import com.bytedance.sdk.component.threadpool.RunnableWrapper;

import java.util.Objects;

public final class WrappedThread extends Thread {
  private final Thread target;

  private volatile Thread runner;
  private volatile boolean started;

  public WrappedThread(Thread thread) {
    target = thread;
  }

  static void runInCurrentThread(WrappedThread wt) {
    Objects.requireNonNull(wt);
    wt.runner = Thread.currentThread();

    // The pool thread keeps this priority after the body finishes.
    wt.runner.setPriority(wt.target.getPriority());

    wt.target.run();
  }

  @Override
  public void interrupt() {
    if (runner != null) {
      runner.interrupt();
    }
  }

  @Override
  public boolean isInterrupted() {
    if (runner != null) {
      return runner.isInterrupted();
    } else {
      // Until a pool thread has picked up the body, the wrapper reports itself as interrupted.
      return true;
    }
  }

  @Override
  public synchronized void start() {
    if (started) return;
    started = true;

    final String name = target.getName();

    // Runs the wrapped thread's body on a pooled executor instead of a new OS thread
    ExecutorRegistry.INSTANCE.getExecutor().execute(new RunnableWrapper(new NamedRunnable(name) {
      @Override
      public void run() {
        Objects.requireNonNull(ExecutorRegistry.INSTANCE);
        runInCurrentThread(WrappedThread.this);
      }
    }));
  }
}
