/*
 * Builds threads from a delegate factory, using a default NamedThreadFactory when none is
 * supplied. When ExecutorRegistry approves the stored priority, each thread is wrapped in a
 * WrappedThread so its body later runs on a shared executor.
 */
package com.bytedance.sdk.component.nh.pool;

import com.bytedance.sdk.component.threadpool.ExecutorRegistry;
import com.bytedance.sdk.component.threadpool.NamedThreadFactory;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {
  private final ThreadFactory delegate;
  private final int priority;

  public PriorityThreadFactory(ThreadFactory factory, int p) {
    if (factory == null) {
      delegate = new NamedThreadFactory(Thread.NORM_PRIORITY, "default");
    } else {
      delegate = factory;
    }

    priority = p;
  }

  /** Accessor */
  public final String getDelegateClassName() {
    return delegate.getClass().getName();
  }

  @Override
  public Thread newThread(Runnable r) {
    Thread t = delegate.newThread(r);
    // The constructor's priority is used only in this check and is never set on the thread.
    if (ExecutorRegistry.INSTANCE.shouldWrapThreads(priority)) {
      return new WrappedThread(t);
    } else {
      return t;
    }
  }
}
