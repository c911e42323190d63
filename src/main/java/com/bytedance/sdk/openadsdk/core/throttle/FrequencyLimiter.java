/*
 * Limits how often calls can happen within a sliding time window. acquire records each allowed
 * call in a queue of timestamps. It reports limited once the queue holds the maximum count and its
 * oldest entry is still inside the window. When that happens, a main-looper Handler clears the
 * flag after the window's remaining time. Subclasses supply the count and window, which are read
 * on every check. The limited flag and wait time are static, so all subclasses share them,
 * although each instance keeps its own queue.
 */
package com.bytedance.sdk.openadsdk.core.throttle;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/**
 * 频控：时间窗口内的调用次数达到上限时触发频控，等待窗口剩余时间后自动解除
 */

public abstract class FrequencyLimiter {

    /**
     * Oldest entry at the head; only allowed calls are added.
     */
    private final Queue<Entry> entries;
    private Handler handler;
    private static volatile boolean limited;
    /**
     * Written in isOverLimit and read right after in acquire, both under the instance lock.
     */
    private static volatile long waitMillis;

    protected FrequencyLimiter() {
        entries = new LinkedList<>();
    }

    /**
     * 时间窗口内允许的最大次数
     */
    protected abstract int getMaxCount();

    /**
     * 时间窗口（毫秒）
     */
    protected abstract long getWindowMillis();

    /**
     * 判断当前是否触发频控，未触发时记录本次调用
     */
    private boolean isOverLimit(String flag) {
        boolean isLimited = false;
        synchronized (this) {
            long now = System.currentTimeMillis();
            int maxCount = getMaxCount();
            long windowMillis = getWindowMillis();

            // 第1次，直接记录
            if (entries.size() <= 0) {
                entries.offer(new Entry(now, flag));
                return false;
            }
            // Below the limit the call is simply recorded; the empty-queue branch above lets a
            // first call through even when maxCount is 0 or less.
            if (entries.size() < maxCount) {
                entries.offer(new Entry(now, flag));
                return false;
            }

            // Trims the queue if maxCount shrank since the last call, e.g. 5 entries with maxCount
            // 3 drops the 2 oldest, so the head is the call maxCount places back.
            while (entries.size() > Math.max(maxCount, 1)) {
                entries.poll();
            }

            Entry oldEntry = entries.peek();
            // Example: maxCount 3, window 1000, entries at 0, 200 and 400. A call at 900 gives gap
            // 900 ≤ 1000, so it is limited with waitMillis 100. A call at 1100 gives gap 1100, so
            // entry 0 is dropped and 1100 is added.
            long gap = Math.abs(now - oldEntry.timestamp);
            if (gap <= windowMillis) {
                isLimited = true;
                synchronized (this) {
                    waitMillis = windowMillis - gap;
                }
            } else {
                // 超过了频控时间，出队更新
                entries.poll();
                entries.offer(new Entry(now, flag));
            }

            return isLimited;
        }
    }

    /**
     * 更新当前是否频控；触发频控时，等待时间过后自动解除
     */
    public synchronized boolean acquire(String flag) {
        boolean isLimited = isOverLimit(flag);
        if (isLimited) {
            updateLimited(true);
            // Copied before posting so the delay matches this call's computation.
            long waitMs = waitMillis;
            if (handler == null) {
                // Created lazily on the main looper, so the flag is cleared on the main thread
                // whatever thread called acquire.
                handler = new Handler(Looper.getMainLooper());
            }
            // Each limited call posts its own delayed reset.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setLimited(FrequencyLimiter.this, false);
                }
            }, waitMs);
        } else {
            updateLimited(false);
        }

        return limited;
    }

    // 返回记录次数最多的key
    public synchronized String getTopKey() {
        // Counts how often each flag appears in the current queue; an empty queue returns the
        // empty string, and ties go to whichever key the HashMap iterates first.
        Map<String, Integer> keyCountMap = new HashMap<>();
        for (Entry entry : entries) {
            if (keyCountMap.containsKey(entry.key)) {
                int count = keyCountMap.get(entry.key);
                keyCountMap.put(entry.key, count + 1);
            } else {
                keyCountMap.put(entry.key, 1);
            }
        }

        String topKey = "";
        int temp = Integer.MIN_VALUE;
        Set<String> keySet = keyCountMap.keySet();
        for (String key : keySet) {
            int val = keyCountMap.get(key);
            if (temp < val) {
                topKey = key;
                temp = val;
            }
        }
        return topKey;
    }

    private synchronized void updateLimited(boolean isLimited) {
        limited = isLimited;
    }

    /**
     * Unlocked read; relies on the field being volatile.
     */
    public boolean isLimited() {
        return limited;
    }

    /**
     * Locks on the given instance, the same monitor its synchronized methods use.
     */
    static void setLimited(FrequencyLimiter limiter, boolean isLimited) {
        synchronized (limiter) {
            limited = isLimited;
        }
    }

    private static class Entry {
        // 记录时间
        private final long timestamp;
        // 本次调用的标识
        private final String key;

        Entry(long timestamp, String key) {
            this.timestamp = timestamp;
            this.key = key;
        }
    }

}
