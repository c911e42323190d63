/*
 * Holds the shared stall-monitoring state: one StackSampler bound to the main thread, one
 * LooperMonitor, and the static BlockCanaryContext. BlockCanary sets the context first and then
 * calls getInstance. The constructor reads provideDumpInterval from that context, so a null
 * context at that point throws. reportBlockInfo simply passes its arguments to the monitor, which
 * forwards them to the context's BlockListener.
 */
package com.zenvelix.android.performancev2.blockcanary;

import android.os.Looper;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;

public final class BlockCanaryInternals {
   private static transient ISurgeon $surgeonFlag;
   private static BlockCanaryInternals instance = null;
   /**
    * Static, so the single context is shared by BlockCanaryInternals, LooperMonitor.isBlock and
    * LooperMonitor.reportBlockInfo through getContext.
    */
   private static BlockCanaryContext context = null;
   LooperMonitor                       monitor;
   StackSampler                        stackSampler;

   public BlockCanaryInternals() {
      // The sampler is built before the dispatch check, so it exists even when dispatch takes
      // over. In that case monitor stays null, and BlockCanary.start then does nothing.
      stackSampler = new StackSampler(Looper.getMainLooper().getThread(),
                                      BlockCanaryInternals.context.provideDumpInterval());

      LooperMonitor monitor = new LooperMonitor();
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "5")) {
         surgeon.surgeon$dispatch("5", new Object[]{this, monitor});
         return;
      }
      this.monitor = monitor;
   }

   public static BlockCanaryContext getContext() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "4")) {
         return (BlockCanaryContext) surgeon.surgeon$dispatch("4", new Object[0]);
      }
      return context;
   }

   static BlockCanaryInternals getInstance() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "1")) {
         return (BlockCanaryInternals) surgeon.surgeon$dispatch("1", new Object[0]);
      }
      // Lazily created under a class lock with a double check, so concurrent first callers still
      // get one instance.
      if (instance == null) {
         synchronized (BlockCanaryInternals.class) {
            if (instance == null) {
               instance = (new BlockCanaryInternals());
            }
         }
      }
      return instance;

   }

   public static void setContext(BlockCanaryContext blockCanaryContext) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "3")) {
         surgeon.surgeon$dispatch("3", new Object[]{blockCanaryContext});
         return;
      }
      context = blockCanaryContext;
   }

   public void reportBlockInfo(String threadName, long startTime, long endTime, long startThreadTime,
                               long endThreadTime, ArrayList<StackSampler.StackInfo> sampleStackInfos) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "2")) {
         surgeon.surgeon$dispatch("2", new Object[]{this, threadName, startTime, endTime, startThreadTime,
                                                    endThreadTime, sampleStackInfos});
         return;
      }
      monitor.reportBlockInfo(threadName, startTime, endTime, startThreadTime, endThreadTime,
                              sampleStackInfos);
   }
}
