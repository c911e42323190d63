package mivevan.android.cache.performance;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Image cache performance counters shown by the debug overlay: the cache budget and use, and the
 * count and total time of image requests by outcome.
 */
public class PerfListener {
    private static final AtomicLong maxCacheSize = new AtomicLong();
    private static final AtomicLong currentCacheSize = new AtomicLong();
    private static final AtomicInteger started = new AtomicInteger();
    private static final AtomicInteger succeeded = new AtomicInteger();
    private static final AtomicInteger failed = new AtomicInteger();
    private static final AtomicInteger cancelled = new AtomicInteger();
    private static final AtomicLong successTime = new AtomicLong();
    private static final AtomicLong failureTime = new AtomicLong();
    private static final AtomicLong cancelTime = new AtomicLong();

    public static void recordMaxCacheSize(long size) {
        maxCacheSize.set(size);
    }

    public static void recordCurrentCacheSize(long size) {
        currentCacheSize.set(size);
    }

    /** The cache budget, in bytes. */
    public static long a() {
        return maxCacheSize.get();
    }

    /** The bytes in use. */
    public static long b() {
        return currentCacheSize.get();
    }

    /** A request was cancelled after elapsed ms. */
    public static void c(long elapsed) {
        cancelled.incrementAndGet();
        cancelTime.addAndGet(elapsed);
    }

    /** A request failed after elapsed ms. */
    public static void d(long elapsed) {
        failed.incrementAndGet();
        failureTime.addAndGet(elapsed);
    }

    /** A request started. */
    public static void e() {
        started.incrementAndGet();
    }

    /** A request succeeded after elapsed ms. */
    public static void f(long elapsed) {
        succeeded.incrementAndGet();
        successTime.addAndGet(elapsed);
    }
}
