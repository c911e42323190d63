/*
 * A Printer installed as the main Looper's message logger. Looper prints once before and once
 * after each message, so println alternates between a start phase and an end phase through the
 * started flag. The start phase records the printed text, the wall time and the thread CPU time,
 * then starts the stack sampler. The end phase checks whether the wall time exceeded
 * provideBlockThreshold. If it did, it posts a job to the write-log handler that fetches the
 * sampled stacks for that span and gives them to the BlockListener. When thread CPU time also
 * exceeds provideBlockReportInterval, the job reports one event per stack through
 * BlockCanary.reportBlockEvent. The sampler is stopped after every message.
 */
package com.zenvelix.android.performancev2.blockcanary;

import android.os.SystemClock;
import android.util.Printer;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.util.ArrayList;
import java.util.HashMap;

import app.util.MapBuilder;

public class LooperMonitor implements Printer {
   private static transient ISurgeon $surgeonFlag;
   /**
    * The text Looper printed at the start of the current message; on a stall it is passed on as
    * threadName.
    */
   String message;
   private long startWallTime = 0;
   private long startThreadTime = 0;
   private boolean started = false;

   public static void reportBlockEvent(String timeStart, String stackTimeStart, String name,
                                       String stack, long costTime) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "5")) {
         surgeon.surgeon$dispatch("5", new Object[]{timeStart, stackTimeStart, name, stack, costTime});
         return;
      }
      // costTime is converted to a string so the map can be turned into the string parameters that
      // BlockCanary.reportBlockEvent sends.
      HashMap data = MapBuilder.of("startTime", timeStart, "timestamp", stackTimeStart);
      data.put("stack", stack);
      data.put("name",  name);
      data.put("costTime", String.valueOf(costTime));
      BlockCanary.reportBlockEvent(data);
   }

   @Override
   public void println(String x) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "1")) {
         surgeon.surgeon$dispatch("1", new Object[]{this, x});
         return;
      }
      // The started flag pairs each start line with its end line. If a call were missed, the flag
      // would invert and the timing would be paired with the wrong line.
      if (!started) {
         message = x;
         // 主线程运行起来时的时间戳
         startWallTime = System.currentTimeMillis();
         // 线程运行得到时间
         startThreadTime = SystemClock.currentThreadTimeMillis();
         started = true;
         ISurgeon startSurgeon = $surgeonFlag;
         if (InstrumentAPI.support(startSurgeon, "6")) {
            startSurgeon.surgeon$dispatch("6", new Object[]{this});
         } else if (BlockCanaryInternals.getInstance().stackSampler != null) {
            BlockCanaryInternals.getInstance().stackSampler.start();
         }
      } else {
         final long endWallTime = System.currentTimeMillis();
         started = false;
         // Only messages slower than the threshold are processed further; the sampler is stopped
         // further down in either case.
         boolean isBlock = isBlock(endWallTime);
         if(isBlock) {
            ISurgeon notifySurgeon = $surgeonFlag;
            if (InstrumentAPI.support(notifySurgeon, "3")) {
               notifySurgeon.surgeon$dispatch("3", new Object[]{this, endWallTime});
            } else {
               // The values are copied into final locals because the fields are overwritten by the
               // next message before the posted job runs.
               final long startTime = startWallTime; //卡顿上报时主线程执行message的开始时间
               final long threadStartTime = startThreadTime; //线程开始的时间戳
               final long threadEndTime = SystemClock.currentThreadTimeMillis();
               final String blockMessage = message;
               HandlerThreadFactory.getWriteLogThreadHandler().post(new Runnable() {
                  private static transient ISurgeon $surgeonFlag;

                  @Override
                  public void run() {
                     ISurgeon runSurgeon = $surgeonFlag;
                     if (InstrumentAPI.support(runSurgeon, "1")) {
                        runSurgeon.surgeon$dispatch("1", new Object[]{this});
                        return;
                     }
                     if (BlockCanaryInternals.getInstance().stackSampler != null) {
                        // The stacks sampled between the message's start and end wall times; if
                        // none were taken, nothing is reported.
                        ArrayList<StackSampler.StackInfo> threadStackEntries = BlockCanaryInternals.getInstance().stackSampler.getThreadStackEntries(startTime, endWallTime);
                        //若卡顿了，将堆栈数据回传
                        if (threadStackEntries != null && !threadStackEntries.isEmpty()) {
                           reportBlockInfo(blockMessage, startTime, endWallTime, threadStartTime,
                                           threadEndTime, threadStackEntries);
                           long threadDiff = threadEndTime - threadStartTime;
                           // Example: with an interval of 200, a stall that used 300 ms of thread
                           // CPU also sends tracking events. A stall spent mostly waiting, with 50
                           // ms of CPU, reaches only the listener.
                           if(threadDiff > BlockCanaryInternals.getContext().provideBlockReportInterval()){
                              for (StackSampler.StackInfo threadStack : threadStackEntries) {
                                 // Each sampled stack becomes its own BlockInfo and event; all of
                                 // them share the same timeCost and timeStart.
                                 BlockInfo blockInfo = BlockInfo.newInstance()
                                    .setMainThreadTimeCost(startTime, endWallTime, threadStartTime,threadEndTime)
                                    .setThreadStack(threadStack)
                                    .flushString();
                                 reportBlockEvent(blockInfo.timeStart, blockInfo.stackTimeStart, threadStack.name, blockInfo.getStackString(), blockInfo.timeCost);
                              }
                           }
                        }
                     }
                  }
               });
            }
         }

         ISurgeon stopSurgeon = $surgeonFlag;
         if (InstrumentAPI.support(stopSurgeon, "7")) {
            stopSurgeon.surgeon$dispatch("7", new Object[]{this});
            return;
         }
         // Stopping here ends sampling between messages, and the next start line starts it again.
         if (BlockCanaryInternals.getInstance().stackSampler != null) {
            BlockCanaryInternals.getInstance().stackSampler.stop();
         }
      }
   }

   private boolean isBlock(long endTime) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "2")) {
         return ((Boolean) surgeon.surgeon$dispatch("2", new Object[]{this, Long.valueOf(endTime)})).booleanValue();
      }
      // Strictly greater: with a threshold of 500, an elapsed time of 600 is a stall, and exactly
      // 500 is not.
      return (endTime - startWallTime) > BlockCanaryInternals.getContext().provideBlockThreshold();
   }

   /**
    * 上报卡顿日志
    */
   public void reportBlockInfo(String threadName, long startTime, long endTime, long startThreadTime,
                               long endThreadTime, ArrayList<StackSampler.StackInfo> sampleStackInfos) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "4")) {
         surgeon.surgeon$dispatch("4", new Object[]{this, threadName, startTime, endTime, startThreadTime,
                                                    endThreadTime, sampleStackInfos});
         return;
      }
      BlockCanaryContext.BlockListener blockListener = BlockCanaryInternals.getContext()
         .provideBlockListener();
      // With no listener provided, the stack data is dropped here, although the tracking events in
      // println are still sent.
      if (blockListener != null) {
         blockListener.onBlockEvent(threadName, startTime, endTime, startThreadTime, endThreadTime, sampleStackInfos);
      }
   }
}
