/*
 * Holds a process-wide singleton that maps FileSegment keys to TrafficRecord entries in a
 * synchronized map. A Handler subclass dispatches four message codes: add a segment's record,
 * remove it, sample total transmitted bytes, or exit. The sampling step re-posts itself every 500
 * ms while the watcher's handler field is non-null. Every read of that field is guarded by a
 * shared lock.
 */
package com.alibaba.sharkupload.core.retry;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alibaba.anynetwork.log.LogProxy;
import com.alibaba.sharkupload.core.history.bean.FileSegment;

import java.util.Map;

import app.util.SyncMapFactory;

public class TrafficWatcher {
    public static TrafficWatcher  instance = new TrafficWatcher();

    private Handler handler;

    /**
     * Held whenever the handler field is checked, so a check and the post that follows it happen
     * as one step.
     */
    private final Object lock = new Object();

    /**
     * The map's size passing through 1 on add and 0 on remove drives the checks in addRecord and
     * removeRecord.
     */
    public Map<FileSegment, TrafficRecord> records = SyncMapFactory.newSynchronizedMap();

    /**
     * Message codes switched on in handleMessage; only their distinctness matters.
     */
    private static final int recordInner = 0xd0d0_f00a;

    private static final int addRecord = 0xd0d0_f00b;

    private static final int removeRecord = 0xd0d0_f00c;

    private static final int exit = 0xdead_beef;


    private TrafficWatcher() {

    }

    private class RequestHandler extends Handler {

        TrafficWatcher watcher;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case recordInner:
                    recordInner();
                    break;
                case addRecord:
                    addRecord(msg);
                    break;
                case removeRecord:
                    removeRecord(msg);
                    break;
                case exit:

                    synchronized (watcher.lock) {
                        if (watcher.handler != null) {
                            LogProxy.getInstance();
                            throw null;
                        }
                    }
                    break;
                default:break;
            }
        }

        private void removeRecord(Message msg) {
            FileSegment segment = (FileSegment) msg.obj;
            watcher.records.remove(segment);
            // Empty after the removal means the last tracked segment is gone.
            if (watcher.records.isEmpty()) {
                synchronized (watcher.lock) {
                    if (watcher.handler != null) {
                        LogProxy.getInstance();
                        throw null;
                    }
                }
            }
        }

        private void addRecord(Message msg) {
            FileSegment segment = (FileSegment) msg.obj;
            // A duplicate add for the same segment keeps the existing record instead of replacing
            // it.
            if (!watcher.records.containsKey(segment)) {
                TrafficRecord t = new TrafficRecord();
                watcher.records.put(segment, t);
            }
            // A size of 1 after the put means this segment is the first one tracked.
            if (watcher.records.size() == 1) {
                synchronized (watcher.lock) {
                    if (watcher.handler != null) {
                        LogProxy.getInstance();
                        throw null;
                    }
                }
            }
        }

        /**
         * Samples total transmitted bytes, logs any exception as a warning, then schedules the
         * next sample.
         */
        private void recordInner() {
            try {
                try {
                    TrafficStats.getTotalTxBytes();
                    LogProxy.getInstance();
                    throw null;
                } catch(Exception e){
                    Log.w("TrafficWatcher", "An exception occured during " +
                            "recordInner()!", e);
                }
            } catch(Throwable t) {
                throw t;
            }
            // Re-posts itself with a 500 ms delay, so sampling loops only while handler is set.
            // Holding the lock keeps the null check and the send together.
            synchronized (watcher.lock) {
                if (watcher.handler != null) {
                    Message msg = watcher.handler.obtainMessage(recordInner);
                    watcher.handler.sendMessageDelayed(msg, 500);
                }
            }
        }

    }

    public static final class TrafficRecord {

    }
}
