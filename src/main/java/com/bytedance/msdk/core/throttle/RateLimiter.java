/*
 * Sliding-window rate limiter shared as one lazily created instance. configure sets how many
 * requests fit in a window of that many milliseconds. checkAndRecord both tests the limit and
 * records an allowed request, while isLimited only tests. All three lock on the class object, so
 * they share one consistent queue of timestamps, and a count or window of zero or less turns
 * limiting off.
 */
package com.bytedance.msdk.core.throttle;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 滑动窗口限频器（单例，线程安全）
 */
public class RateLimiter {
    /**
     * volatile lets the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile RateLimiter instance;
    // 窗口内允许的最大请求数
    private long maxCount;
    // 窗口大小（毫秒）
    private long windowMillis;

    private RateLimiter() {

    }

    public static RateLimiter getInstance() {
        if (instance == null) {
            synchronized (RateLimiter.class) {
                if (instance == null) {
                    instance = new RateLimiter();
                }
            }
        }
        return instance;
    }

    //保存请求时间戳（毫秒）
    private final Queue<Long> timestamps = new LinkedList<>();

    public void configure(long qpsCount, long windowMillis) {
        synchronized (RateLimiter.class) {
            // Timestamps are cleared only when a value actually changes, so applying the same
            // settings again keeps the current window.
            if (this.maxCount != qpsCount || this.windowMillis != windowMillis) {
                this.maxCount = qpsCount;
                this.windowMillis = windowMillis;
                timestamps.clear();
            }
        }
    }

    // 返回是否被限频（且只在非限频时自动加当前时间戳）
    public boolean checkAndRecord() {
        synchronized (RateLimiter.class) {
            // 参数合法性检查
            if (maxCount <= 0 || windowMillis <= 0) {
                return false;
            }
            long now = System.currentTimeMillis();
            // With maxCount 3 and window 1000, calls at 0, 100 and 200 fill the queue. A call at
            // 900 finds the oldest entry, 0, within 1000 and is refused, while a call at 1100
            // drops 0, records 1100 and is allowed.
            if (timestamps.size() >= this.maxCount) {
                // 清理多余计数
                while (timestamps.size() > this.maxCount) {
                    timestamps.poll();
                }
                long oldest = timestamps.peek();
                // Because of abs, a timestamp later than now (the clock moved back) also counts as
                // inside the window when the gap is at most windowMillis.
                if (Math.abs(now - oldest) <= windowMillis) {
                    return true;  //仍在限频内直接拒绝
                } else {
                    timestamps.poll(); // 超出窗口则移除最老
                    timestamps.offer(now);
                }
            } else {
                timestamps.offer(now);
            }
            return false; //非限频
        }
    }

    // 判断当前是否已经限频（不记录新的时间戳）
    public boolean isLimited() {
        synchronized (RateLimiter.class) {
            // 参数合法性检查
            if (maxCount <= 0 || windowMillis <= 0) {
                return false;
            }
            long now = System.currentTimeMillis();
            if (timestamps.size() >= this.maxCount) {
                while (timestamps.size() > this.maxCount) {
                    timestamps.poll();
                }
                long oldest = timestamps.peek();
                return Math.abs(now - oldest) <= windowMillis;
            }
            return false;
        }
    }
}
