/*
 * Public entry point for monitoring stalls of the main thread. install stores the app context
 * through BlockCanaryContext.init, marks the component as installed, and creates the singleton.
 * The constructor hands BlockCanaryContext.get() to BlockCanaryInternals before building it, so
 * install is expected to run before the first get. start registers the internals' LooperMonitor as
 * the main Looper's message logger, and stop removes it and stops the stack sampler.
 * reportBlockEvent turns a stall record into string parameters, adds page data from the
 * environment adapter, and sends it as a custom tracking event.
 */
package com.zenvelix.android.performancev2.blockcanary;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.zenvelix.android.performancev2.PerformanceKit;
import com.zenvelix.android.performancev2.protocol.IEnvAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * ui线程卡顿日志监控组件
 */
public final class BlockCanary {
   private static transient ISurgeon $surgeonFlag;

   private static BlockCanary instance = null;
   private BlockCanaryInternals internals;

   /**
    * setContext has to come first, because the BlockCanaryInternals constructor reads
    * provideDumpInterval from that context.
    */
   private BlockCanary() {
      BlockCanaryInternals.setContext(BlockCanaryContext.get());
      internals = BlockCanaryInternals.getInstance();
   }

   public static BlockCanary get() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "3")) {
         return (BlockCanary) surgeon.surgeon$dispatch("3", new Object[0]);
      }
      // Double-checked locking: only the first caller that finds instance null inside the lock
      // constructs it, and later calls return the stored object.
      if (instance == null) {
         synchronized (BlockCanary.class) {
            if (instance == null) {
               instance = (new BlockCanary());
            }
         }
      }
      return instance;
   }

   public static BlockCanary install(Context context, BlockCanaryContext blockCanaryContext) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "1")) {
         return (BlockCanary) surgeon.surgeon$dispatch("1", new Object[]{context, blockCanaryContext});
      }
      installed = true;
      // The context must be initialised before get(), because get() may build the singleton, whose
      // constructor reads BlockCanaryContext.get().
      BlockCanaryContext.init(context, blockCanaryContext);

      return get();
   }

   private static boolean installed = false;

   public static boolean isInstalled() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "2")) {
         return (Boolean) surgeon.surgeon$dispatch("2", new Object[0]);
      }
      return installed;
   }

   public static void reportBlockEvent(Map map) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "8")) {
         surgeon.surgeon$dispatch("8", new Object[]{map});
         return;
      }
      // A null or empty map sends nothing, and so does a missing environment adapter below.
      if (map == null || map.isEmpty()) {
         return;
      }
      IEnvAdapter envAdapter = PerformanceKit.getInstance().getEnvAdapter();
      if (envAdapter == null) {
         return;
      }
      String spm = envAdapter.getCurrentSpm();

      HashMap params = new HashMap();
      try {
         Set<Object> objects = map.keySet();
         // Every key and value is converted with toString. A null value throws
         // NullPointerException, which is caught here; pairs copied before it are kept and the
         // event is still sent.
         for (Object o : objects) {
            params.put(o.toString(), map.get(o).toString());
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      String spmAB = null;
      if (!TextUtils.isEmpty(spm)) {
         // Keeps the first two dot-separated segments: "a.b.c.d" gives "a.b". An spm that is empty
         // or has no dot leaves spmAB null, and null is still put into the map.
         String[] arr = spm.split("\\.");
         if (arr.length > 1) {
            spmAB = arr[0] + "." + arr[1];
         }
      }
      params.put("spmAB", spmAB);
      params.put("pageName", envAdapter.getCurrentPageName());
      params.put("buildMode", envAdapter.isDebug() ? "debug" : "release");
      envAdapter.trackCustomEvent("zenvelix_performance", "block_info", params);
   }

   private boolean started = false;

   public boolean isStart() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "4")) {
         return (Boolean) surgeon.surgeon$dispatch("4", new Object[]{this});
      }
      return started;
   }

   /**
    * 上报卡顿日志
    */
   public void reportBlockInfo(String threadName, long startTime, long endTime, long startThreadTime,
                               long endThreadTime, ArrayList<StackSampler.StackInfo> sampleStackInfos) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "6")) {
         surgeon.surgeon$dispatch("6", new Object[]{this, threadName, startTime, endTime, startThreadTime,
                                                    endThreadTime, sampleStackInfos});
         return;
      }
      internals.reportBlockInfo(threadName, startTime, endTime, startThreadTime, endThreadTime,
                                sampleStackInfos);
   }

   public void start() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "5")) {
         surgeon.surgeon$dispatch("5", new Object[]{this});
         return;
      }
      // Starting twice has no effect, and nothing happens while monitor is null. Once registered,
      // Looper calls monitor.println before and after each message it dispatches.
      if (!started && internals.monitor != null) {
         started = true;
         Looper.getMainLooper().setMessageLogging(internals.monitor);
      }

   }

   public void stop() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "7")) {
         surgeon.surgeon$dispatch("7", new Object[]{this});
         return;
      }
      // Clearing the logger ends the println pairs, and stopping the sampler ends any sampling
      // left running from a message that was still in progress.
      if (started) {
         started = false;
         Looper.getMainLooper().setMessageLogging(null);
         internals.stackSampler.stop();
      }

   }

}
