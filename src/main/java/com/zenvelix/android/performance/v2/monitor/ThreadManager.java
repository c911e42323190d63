/*
 * Runs tasks either on one background HandlerThread named "TScheduleThread" or on the Android main
 * thread, through a single lazily created instance. The constructor starts that thread and builds
 * one Handler on its looper and one on the main looper. postAsync, postDelayAsync and
 * postMainThread then route Runnables to those two handlers, and the first and last run a task
 * inline when the caller is already on the target thread. Every method first asks
 * InstrumentAPI.support whether its key is enabled for $surgeonFlag; if so, the call goes to
 * surgeon$dispatch and the method's own body is skipped.
 */
package com.zenvelix.android.performance.v2.monitor;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class ThreadManager {
   private static transient ISurgeon $surgeonFlag;

   /**
    * The JVM initializes this holder class on the first getInstance call, so the instance is
    * created lazily and only once, with no explicit locking.
    */
   private static class SingletonHolder {
      public static final ThreadManager instance = new ThreadManager();
   }

   public static ThreadManager getInstance() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "6")) {
         return (ThreadManager) surgeon.surgeon$dispatch("6", new Object[0]);
      }
      return SingletonHolder.instance;
   }

   HandlerThread ScheduleThread;

   public Handler getThreadHandler() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "2")) {
         return (Handler) surgeon.surgeon$dispatch("2", new Object[]{this});
      }
      return workerThreadHandler;
   }

   Handler         workerThreadHandler;
   Handler         mainThreadHandler;

   private ThreadManager() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "1")) {
         surgeon.surgeon$dispatch("1", new Object[]{this});
         return;
      }
      // If creating or starting the HandlerThread throws, ScheduleThread is set back to null, and
      // any handler not yet assigned stays null.
      if (ScheduleThread == null) {
         try {
            ScheduleThread = new HandlerThread("TScheduleThread");
            ScheduleThread.start();

            workerThreadHandler = new Handler(ScheduleThread.getLooper());
            mainThreadHandler = new Handler(Looper.getMainLooper());
         } catch (Throwable th) {
            ScheduleThread = null;
         }
      }
   }

   public void postAsync(Runnable task) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "3")) {
         surgeon.surgeon$dispatch("3", new Object[]{this, task});
         return;
      }
      if (task == null) {
         return;
      }
      // Tasks posted from the worker thread itself run at once and synchronously, ahead of
      // anything already queued on it.
      if (Thread.currentThread() == ScheduleThread) {
         task.run();
         return;
      } else {
         workerThreadHandler.post(task);
         return;
      }
   }

   public void postDelayAsync(Runnable task, long delay) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "4")) {
         surgeon.surgeon$dispatch("4", new Object[]{this, task, delay});
         return;
      }
      if (task == null) {
         return;
      }
      // Unlike postAsync, this always goes through the queue, even when called from the worker
      // thread; delay is in milliseconds, as Handler.postDelayed expects.
      workerThreadHandler.postDelayed(task, delay);
   }

   public void postMainThread(Runnable task) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "5")) {
         surgeon.surgeon$dispatch("5", new Object[]{this, task});
         return;
      }
      if (task == null) {
         return;
      }
      // The same inline shortcut applies to the main thread: a main-thread caller runs the task at
      // once instead of queueing it behind pending messages.
      if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
         task.run();
         return;
      } else {
         mainThreadHandler.post(task);
         return;
      }
   }
}
