/*
 * Measures elapsed wall-clock milliseconds between start and stop calls that share a mark string,
 * keeping start times in a shared static concurrent map. start overwrites any earlier time for the
 * mark. stop reads the time without removing it, so later stop calls measure from the same start.
 */
package com.zenvelix.map.internal;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.uniapi.UniApi;

import java.util.concurrent.ConcurrentHashMap;

import app.util.DebugLogWithLogger;
import app.util.StringBuilderConcat;

public class AnnualRing {
    public static final long NOT_RECORD = -1;
    private static ConcurrentHashMap<String, Long> mStartTimes = new ConcurrentHashMap<>(3, 0.75f);
    private static transient ISurgeon $surgeonFlag;

    public static void start(String mark) {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{mark});
            return;
        }
        DebugLogWithLogger.logDebugWith("start ", mark, UniApi.c(), "AnnualRing");
        mStartTimes.put(mark, Long.valueOf(System.currentTimeMillis()));
    }

    public static long stop(String mark) {
        if (InstrumentAPI.support($surgeonFlag, "2")) {
            return ((Long) $surgeonFlag.surgeon$dispatch("2", new Object[]{mark})).longValue();
        }
        UniApi.c().d("AnnualRing", "stop " + mark);
        long endTime = System.currentTimeMillis();
        UniApi.c().d("AnnualRing", StringBuilderConcat.concat("contains ", mark, "? ").append(mStartTimes.containsKey(mark)).toString());
        // A mark that was never started gives -1, the value of NOT_RECORD.
        if (!mStartTimes.containsKey(mark)) {
            return -1;
        }
        // For example, a start at 1000 and a stop at 1250 return 250.
        return endTime - mStartTimes.get(mark).longValue();
    }
}
