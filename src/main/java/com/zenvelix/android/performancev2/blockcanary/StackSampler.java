package com.zenvelix.android.performancev2.blockcanary;

import android.os.Handler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Samples a thread's stack every interval while started, keeping the latest samples by time, so
 * that a block can be shown with what the thread was doing during it.
 */
public class StackSampler {
    private static final int MAX_ENTRY_COUNT = 100;

    /** One sample: the thread's name, its stack as text, and when it was taken. */
    public static class StackInfo {
        public String name;
        public String stack;
        public long startTime;
    }

    private final Thread thread;
    private final long sampleInterval;
    private final LinkedHashMap<Long, StackInfo> entries = new LinkedHashMap<>();
    private volatile boolean running;

    private final Runnable sampleTask = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            sample();
            handler().postDelayed(this, sampleInterval);
        }
    };

    public StackSampler(Thread thread, long sampleInterval) {
        this.thread = thread;
        this.sampleInterval = sampleInterval;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        handler().removeCallbacks(sampleTask);
        handler().postDelayed(sampleTask, sampleInterval);
    }

    public void stop() {
        running = false;
        handler().removeCallbacks(sampleTask);
    }

    /** The samples taken between start and end, oldest first. */
    public ArrayList<StackInfo> getThreadStackEntries(long start, long end) {
        ArrayList<StackInfo> result = new ArrayList<>();
        synchronized (entries) {
            for (Map.Entry<Long, StackInfo> entry : entries.entrySet()) {
                if (entry.getKey() >= start && entry.getKey() <= end) {
                    result.add(entry.getValue());
                }
            }
        }
        return result;
    }

    private void sample() {
        StringBuilder builder = new StringBuilder();
        for (StackTraceElement element : thread.getStackTrace()) {
            builder.append(element.toString()).append('\n');
        }
        StackInfo info = new StackInfo();
        info.name = thread.getName();
        info.stack = builder.toString();
        info.startTime = System.currentTimeMillis();
        synchronized (entries) {
            if (entries.size() >= MAX_ENTRY_COUNT) {
                entries.remove(entries.keySet().iterator().next());
            }
            entries.put(info.startTime, info);
        }
    }

    private static Handler handler() {
        return HandlerThreadFactory.getTimerThreadHandler();
    }
}
