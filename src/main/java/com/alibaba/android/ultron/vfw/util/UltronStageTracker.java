/*
 * Holds two integer-keyed string maps for lifecycle and component events, created empty in the
 * constructor.
 */
package com.alibaba.android.ultron.vfw.util;

import android.util.SparseArray;

public class UltronStageTracker {
    private SparseArray<String> lifeCycleEvents;
    private SparseArray<String> componentEvent;

    public UltronStageTracker() {
        lifeCycleEvents = new SparseArray<String>();
        componentEvent = new SparseArray<String>();
    }
}
