/*
 * Finds the most recently pushed activity on RunningPageStack's stack that is neither finishing
 * nor destroyed. It returns null when the stack is null, when no entry qualifies, or when reading
 * the stack throws; the exception is logged.
 */
package com.taobao.trip.commonbusiness.realtimemessage;

import android.app.Activity;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

import mivevan.android.context.RunningPageStack;
import mivevan.android.uniapi.UniApi;

import java.util.ListIterator;
import java.util.Stack;

public class RealTimeUtils {
    private static transient ISurgeon $surgeonFlag;

    public static Activity getTopActivity() {
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            return (Activity) $surgeonFlag.surgeon$dispatch("1", new Object[0]);
        }
        Activity activity = null;
        try {
            // A Stack pushes onto the end of its list, so the last element is the top and the walk
            // back starts there.
            Stack activityStack = RunningPageStack.getActivityStack();
            if (activityStack == null) {
                return null;
            }
            // Walk the stack from the top down to the first live activity
            ListIterator listIterator = activityStack.listIterator();
            // listIterator() starts before index 0, so the cursor is first moved past the last
            // element so that previous() can walk backwards.
            while (listIterator.hasNext()) {
                listIterator.next();
            }
            while (listIterator.hasPrevious()) {
                Activity candidate = (Activity) listIterator.previous();
                // Null entries are skipped rather than ending the search.
                if (candidate != null) {
                    if (!candidate.isFinishing() && !candidate.isDestroyed()) {
                        return candidate;
                    }
                }
            }
            return null;
        } catch (Throwable e) {
            UniApi.getLogger().e("RealTimeUtils", e);
            return activity;
        }
    }
}
