/*
 * Collects a single stall record and renders it as "key = value" lines ending in CRLF. Callers
 * fill it through the chainable setMainThreadTimeCost and setThreadStack, then call flushString.
 * flushString writes the fields into three builders: basic (memory), time and stack.
 * getBasicString, getTimeString and getStackString read those builders back, and toString joins
 * all three. Until flushString runs, the getters return empty strings.
 */
package com.zenvelix.android.performancev2.blockcanary;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class BlockInfo {
   private static transient ISurgeon $surgeonFlag;
   public static final String KV                 = " = ";
   public static final String SEPARATOR          = "\r\n";
   public static final String KEY_TIME_COST      = "time";
   public static final String KEY_STACK          = "stack";
   public static final String KEY_FREE_MEMORY    = "freeMemory";
   public static final String KEY_TOTAL_MEMORY   = "totalMemory";
   public static final String KEY_THREAD_TIME_COST = "thread-time";
   public static final String KEY_TIME_COST_START = "time-start";
   public static final String KEY_TIME_COST_END = "time-end";
   /**
    * Shared by all instances. Passing a long works because DateFormat.format boxes it and reads it
    * as epoch milliseconds.
    */
   public static final SimpleDateFormat TIME_FORMATTER = new SimpleDateFormat(
      "yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
   private StringBuilder    basicBuilder         = new StringBuilder();
   private StringBuilder    timeBuilder          = new StringBuilder();
   private StringBuilder    stackBuilder         = new StringBuilder();
   /**
    * Appended as given by flushString; when left unset, the text "null" is written.
    */
   public String           freeMemory;
   public String           totalMemory;
   public long             timeCost;
   public long             threadTimeCost;
   public StackSampler.StackInfo stackInfo;
   public String timeStart;
   public String timeEnd;
   //每个堆日志的时间(启动时间)
   public String stackTimeStart;

   public static BlockInfo newInstance() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "1")) {
         return (BlockInfo) surgeon.surgeon$dispatch("1", new Object[0]);
      }
      return new BlockInfo();
   }

   /**
    * Each call appends to the builders again, so a second call repeats every line. For example,
    * timeCost 800 produces "time = 800\r\n".
    */
   public BlockInfo flushString() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "4")) {
         return (BlockInfo) surgeon.surgeon$dispatch("4", new Object[]{this});
      }
      basicBuilder.append(KEY_FREE_MEMORY).append(KV).append(freeMemory).append(SEPARATOR);
      basicBuilder.append(KEY_TOTAL_MEMORY).append(KV).append(totalMemory).append(SEPARATOR);

      timeBuilder.append(KEY_TIME_COST).append(KV).append(timeCost).append(SEPARATOR);
      timeBuilder.append(KEY_THREAD_TIME_COST).append(KV).append(threadTimeCost).append(SEPARATOR);
      timeBuilder.append(KEY_TIME_COST_START).append(KV).append(timeStart).append(SEPARATOR);
      timeBuilder.append(KEY_TIME_COST_END).append(KV).append(timeEnd).append(SEPARATOR);

      // The stack section is written only when a stack is set, and it ends with two CRLFs, leaving
      // a blank line after the stack text.
      if (stackInfo != null) {
         String stackContent = stackInfo.stack;
         stackBuilder.append(KEY_STACK).append(KV).append(stackContent + SEPARATOR).append(SEPARATOR);
      }
      return this;

   }

   public String getBasicString() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "6")) {
         return (String) surgeon.surgeon$dispatch("6", new Object[]{this});
      }
      return basicBuilder.toString();
   }

   public String getStackString() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "5")) {
         return (String) surgeon.surgeon$dispatch("5", new Object[]{this});
      }
      return stackBuilder.toString();
   }

   public String getTimeString() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "7")) {
         return (String) surgeon.surgeon$dispatch("7", new Object[]{this});
      }
      return timeBuilder.toString();
   }

   public BlockInfo setMainThreadTimeCost(long startTime, long endTime, long startThreadTime, long endThreadTime) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "3")) {
         return (BlockInfo) surgeon.surgeon$dispatch("3", new Object[]{this, startTime, endTime, startThreadTime,
                                                                      endThreadTime});
      }
      // Example: wall times 1000 and 1800 with thread times 50 and 350 give timeCost 800 and
      // threadTimeCost 300. The wall times are also formatted as dates for timeStart and timeEnd.
      this.timeCost = endTime - startTime;
      this.threadTimeCost = endThreadTime - startThreadTime;
      this.timeStart = TIME_FORMATTER.format(startTime);
      this.timeEnd = TIME_FORMATTER.format(endTime);
      return this;
   }

   public BlockInfo setThreadStack(StackSampler.StackInfo threadStackEntries) {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "2")) {
         return (BlockInfo) surgeon.surgeon$dispatch("2", new Object[]{this, threadStackEntries});
      }
      this.stackInfo = threadStackEntries;
      // stackTimeStart stays null when there is no stack or its startTime is 0 or negative, and
      // that null is reported as "timestamp".
      if (threadStackEntries != null && threadStackEntries.startTime > 0) {
         this.stackTimeStart = TIME_FORMATTER.format(threadStackEntries.startTime);
      }
      return this;
   }

   @Override
   public String toString() {
      ISurgeon surgeon = $surgeonFlag;
      if (InstrumentAPI.support(surgeon, "8")) {
         return (String) surgeon.surgeon$dispatch("8", new Object[]{this});
      }
      // The sections are joined in the order basic, time, stack. Each getter can also be called
      // alone.
      return new StringBuilder().append(basicBuilder).append(timeBuilder).append(stackBuilder).toString();
   }
}
